/*
 * Drives the goods search screens end to end under Robolectric: each test opens
 * GoodsSearchActivity, acts on its views through typing, taps, touch events or speech recognizer
 * callbacks, and then reads the results screen reached through next. Small helpers read the texts
 * of the tag layouts, the names and prices held by the grid adapter, and wait until the results
 * grid fills or its empty view shows. Search history is kept by GoodsSearchHistoryDBHelper and
 * survives across newly opened screens, so the history test builds it from earlier searches and
 * direct inserts before reading it back.
 */
package com.syvimex.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goods.GoodsDetailActivity;
import com.jh.qgp.goodsactive.ThemeActiveDetailActivity;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.pelmedor.commonlib.R;
import com.pelmedor.testing.AppTestCase;
import com.syvimex.search.DBHelper.GoodsSearchHistoryDBHelper;
import com.syvimex.search.activity.GoodsSearchResultActivity;
import com.syvimex.search.adapter.GoodsSearchEcommendedAdapter;
import com.syvimex.search.adapter.GoodsSearchResultAdapter;
import com.syvimex.search.bean.GoodsSearchRecommendedResult;
import com.syvimex.search.model.SearchMallModel;
import com.syvimex.searchInterface.contants.GoodsSearchContants;
import com.syvimex.searchInterface.interfaces.IGoodsSearchInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchTest extends AppTestCase {

	/**
	 * Robolectric.setupActivity takes a new instance through create, start and resume on each
	 * call, so a screen opened after a search reads the stored history afresh.
	 */
	private static GoodsSearchActivity screen() {
		return Robolectric.setupActivity(GoodsSearchActivity.class);
	}

	/**
	 * Gathers the tv_tag_name text of every child of the given layout, in child order; an empty
	 * layout gives an empty list. Every child must contain a TextView with that id, or the cast or
	 * the lookup fails.
	 */
	private static List<String> tags(Activity screen, int id) {
		ViewGroup layout = screen.findViewById(id);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			texts.add(((TextView) layout.getChildAt(i).findViewById(R.id.tv_tag_name)).getText().toString());
		}
		return texts;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Searches as the search key does; returns the results screen. */
	private static GoodsSearchResultActivity search(String key) {
		// Every search opens its own search screen, so earlier searches reach later ones only
		// through the stored history.
		GoodsSearchActivity screen = screen();
		((EditText) screen.findViewById(R.id.et_goods_search)).setText(key);
		((EditText) screen.findViewById(R.id.et_goods_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The results screen is taken from what the search screen started; its grid may still be
		// empty at this point, which shown waits out.
		return next(screen, GoodsSearchResultActivity.class);
	}

	/**
	 * Waits until the grid holds at least one item or goodslist_empty is visible along with its
	 * parents, so callers see either filled results or the no-result state; it returns the same
	 * activity so calls can be chained.
	 */
	private static GoodsSearchResultActivity shown(GoodsSearchResultActivity results) {
		waitUntil(() -> grid(results).getAdapter().getCount() > 0 || results.findViewById(R.id.goodslist_empty).isShown());
		return results;
	}

	private static GridView grid(Activity results) {
		return results.findViewById(R.id.goodslist_grid);
	}

	/**
	 * Casts each grid item to SearchResultMallDTO and takes its content name, in adapter order;
	 * pages, sort orders and filters are all compared through this list.
	 */
	private static List<String> names(Activity results) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid(results).getAdapter().getCount(); i++) {
			names.add(((SearchResultMallDTO) grid(results).getAdapter().getItem(i)).getContent().getName());
		}
		return names;
	}

	/**
	 * Parses the price string as a double, so the price sort checks compare numbers such as 27.4
	 * and not text.
	 */
	private static double price(Activity results, int i) {
		return Double.parseDouble(((SearchResultMallDTO) grid(results).getAdapter().getItem(i)).getRealPriceRemoveZero());
	}

	/**
	 * Both routes must start GoodsSearchActivity: first the menu entry, then the interface looked
	 * up under GOODS_SEARCH_COMPONENT, which is given the open screen as its starting context.
	 */
	@Test
	public void menuAndInterfaceOpenTheSearchScreen() {
		GoodsSearchActivity screen = next(tapMenu("商品搜索"), GoodsSearchActivity.class);
		((IGoodsSearchInterface) ImplerControl.getInstance().getImpl(GoodsSearchContants.GOODS_SEARCH_COMPONENT,
				IGoodsSearchInterface.IGoodsSearchInterface, null)).StartGoodsSearchActivity(screen);
		next(screen, GoodsSearchActivity.class);
	}

	@Test
	public void historyMovesRepeatsFirstKeepsTenAndClears() {
		// Searching the first word a second time must move it to the front and not add another
		// entry; the subList and index checks below verify both.
		search("面包");
		search("机油");
		search("面包");
		GoodsSearchActivity screen = screen();
		List<String> history = tags(screen, R.id.tl_goods_search_history);
		// Only the first two entries are pinned, and the next check proves the repeated word
		// appears just once.
		assertEquals(asList("面包", "机油"), history.subList(0, 2));
		assertEquals(history.indexOf("面包"), history.lastIndexOf("面包"));
		((ViewGroup) screen.findViewById(R.id.tl_goods_search_history)).getChildAt(1).performClick();
		assertEquals("机油", text(next(screen, GoodsSearchResultActivity.class), R.id.tv_goods_search_result));

		// Eleven inserts, 词0 through 词10: a new screen shows only the newest ten, newest first, so
		// 词0 drops out.
		for (int i = 0; i <= 10; i++) {
			GoodsSearchHistoryDBHelper.getInstance().insert("词" + i);
		}
		screen = screen();
		assertEquals(asList("词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2", "词1"),
				tags(screen, R.id.tl_goods_search_history));
		// The clear icon asks for confirmation first; only the positive button of the dialog
		// empties the history, and a toast then reports it.
		screen.findViewById(R.id.iv_goods_search_cleanHistory).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "历史搜索记录已清空".equals(ShadowToast.getTextOfLatestToast()));
		// The open screen loses its tags and hides the history block, and a newly opened screen
		// finds none either, which shows the clear reached storage.
		assertEquals(0, tags(screen, R.id.tl_goods_search_history).size());
		assertFalse(screen.findViewById(R.id.rl_goods_search_historyRecord).isShown());
		assertEquals(0, tags(screen(), R.id.tl_goods_search_history).size());

		// An empty word inserted after a real one never appears as a tag, so the list holds the
		// one real entry.
		GoodsSearchHistoryDBHelper.getInstance().insert("机油");
		GoodsSearchHistoryDBHelper.getInstance().insert("");
		assertEquals(asList("机油"), tags(screen(), R.id.tl_goods_search_history));
	}

	@Test
	public void hotWordsTypeOneRedAndATapSearches() {
		GoodsSearchActivity screen = screen();
		// Hot words arrive asynchronously, so the test waits for all five tags before reading
		// colours.
		waitUntil(() -> tags(screen, R.id.tl_goods_search_hot).size() == 5);
		ViewGroup hot = screen.findViewById(R.id.tl_goods_search_hot);
		// Only the second hot tag is expected in voice_text_red; the third must be drawn in a
		// different colour.
		int red = screen.getResources().getColor(R.color.voice_text_red);
		assertEquals(red, ((TextView) hot.getChildAt(1).findViewById(R.id.tv_tag_name)).getCurrentTextColor());
		assertTrue(red != ((TextView) hot.getChildAt(2).findViewById(R.id.tv_tag_name)).getCurrentTextColor());
		// Tapping that tag searches its word, and the results are the three goods named here, in
		// this order.
		hot.getChildAt(1).performClick();
		assertEquals(asList("机油 全合成 4L 1号", "机油 全合成 4L 2号", "机油 全合成 4L 3号"),
				names(shown(next(screen, GoodsSearchResultActivity.class))));
	}

	@Test
	public void typingSuggestsWordsByPrefixAndARowSearches() {
		GoodsSearchActivity screen = screen();
		EditText box = screen.findViewById(R.id.et_goods_search);
		ListView list = screen.findViewById(R.id.lv_goods_search_result_lists);
		// Setting text without the search action only asks for suggestions; three rows sharing the
		// typed prefix come back.
		box.setText("面膜");
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals(asList("面膜", "面膜 补水", "面膜补水"), asList(list.getAdapter().getItem(0),
				list.getAdapter().getItem(1), list.getAdapter().getItem(2)));
		// The row text is a Spanned whose first ForegroundColorSpan ends at 2, the length of the
		// typed word, so only the matched prefix is coloured.
		View row = list.getAdapter().getView(1, null, list);
		Spanned shown = (Spanned) ((TextView) row.findViewById(R.id.tv_goods_search_result_text)).getText();
		ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
		assertEquals(2, shown.getSpanEnd(span));
		// An adapter built from a layout id and filled through setLists with the rows and the
		// typed word must colour the prefix exactly as the screen's own adapter does.
		GoodsSearchResultAdapter byLayout = new GoodsSearchResultAdapter(screen, R.layout.goods_search_result_item);
		byLayout.setLists(asList("面膜 补水"), "面膜");
		shown = (Spanned) ((TextView) byLayout.getView(0, null, list).findViewById(R.id.tv_goods_search_result_text)).getText();
		assertEquals(span.getForegroundColor(), shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		// The row's icon copies its text into the box and does not search; the new text narrows
		// the suggestions to one row, and tapping that row searches it.
		row.findViewById(R.id.iv_goods_searc_resalt_icon).performClick();
		assertEquals("面膜 补水", box.getText().toString());
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertEquals("面膜 补水", text(next(screen, GoodsSearchResultActivity.class), R.id.tv_goods_search_result));
	}

	@Test
	public void recommendedActivitiesByRankOpenTheirTheme() {
		GoodsSearchActivity screen = screen();
		RecyclerView recycler = screen.findViewById(R.id.tv_goods_search_ecommended_recycle);
		// The adapter is attached only once the recommendations arrive, so the count of two is
		// read after waiting for it.
		waitUntil(() -> recycler.getAdapter() != null);
		assertEquals(2, recycler.getAdapter().getItemCount());
		// The holder is created and bound by hand so the test does not depend on the recycler
		// having laid out rows; tapping its icon opens the theme whose title is checked.
		RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
		recycler.getAdapter().bindViewHolder(holder, 0);
		holder.itemView.findViewById(R.id.goods_myservice_icon).performClick();
		assertEquals("车主养护季", text(next(screen, ThemeActiveDetailActivity.class), R.id.qgp_theme_active_title));

		// A list holding a single null entry must bind and accept a tap without starting any
		// screen.
		RecyclerView.Adapter nulls = new GoodsSearchEcommendedAdapter(screen, asList((GoodsSearchRecommendedResult) null));
		holder = nulls.createViewHolder(recycler, 0);
		nulls.bindViewHolder(holder, 0);
		holder.itemView.findViewById(R.id.goods_myservice_icon).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void voiceSearchesWhatItHeardOrShowsAFailure() {
		GoodsSearchActivity screen = screen();
		View voice = screen.findViewById(R.id.ll_goods_search_voice);
		// The screen has already created a SpeechRecognizer by this point; the shadow of the
		// latest one fires the error and result callbacks below.
		ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		// A press on the voice area shows the voiceContent panel, and the release comes before any
		// recognizer callback.
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_goods_search_voiceContent).getVisibility());
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		// ERROR_NO_MATCH puts the voice_notext string into the hint view, coloured voice_text_red.
		recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		TextView hint = screen.findViewById(R.id.tv_goods_search_voiceToast);
		assertEquals(screen.getString(R.string.voice_notext), hint.getText().toString());
		assertEquals(screen.getResources().getColor(R.color.voice_text_red), hint.getCurrentTextColor());

		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		// A second press and release, then a result bundle with one phrase under
		// RESULTS_RECOGNITION; that phrase becomes the search, as the results heading shows.
		Bundle heard = new Bundle();
		heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(asList("面包")));
		recognizer.triggerOnResults(heard);
		assertEquals("面包", text(next(screen, GoodsSearchResultActivity.class), R.id.tv_goods_search_result));
	}

	@Test
	public void resultsComePageByPageSortedAndAsListOrGrid() {
		// The first page holds 20 items; selecting the last one, index 19, loads the next page,
		// which adds 3 for 23 in all.
		GoodsSearchResultActivity results = shown(search("面膜"));
		assertEquals(20, names(results).size());
		grid(results).setSelection(19);
		waitUntil(() -> names(results).size() == 23);

		// The first price tap starts over from a single page of 20 with the lowest price, 27.4,
		// first; the second tap reverses the order, so 194.9 comes before 189.9.
		results.findViewById(R.id.goodslist_sort_price).performClick();
		waitUntil(() -> names(results).size() == 20 && price(results, 0) == 27.4);
		results.findViewById(R.id.goodslist_sort_price).performClick();
		waitUntil(() -> price(results, 0) == 194.9 && price(results, 1) == 189.9);
		// Sorting by sales puts the named item first.
		results.findViewById(R.id.goodslist_sort_sale).performClick();
		waitUntil(() -> names(results).get(0).equals("补水面膜 15号"));

		// The align toggle switches the grid to two columns and marks the button as selected.
		results.findViewById(R.id.iv_goods_search_result_align).performClick();
		waitUntil(() -> grid(results).getNumColumns() == 2);
		assertTrue(results.findViewById(R.id.iv_goods_search_result_align).isSelected());
	}

	@Test
	public void priceStockAndShopTypeFilter() {
		GoodsSearchResultActivity results = shown(search("面膜"));
		// A price range of 50 to 150, the stock option and the self shop option, all applied with
		// one ok tap, leave exactly these three items in this order.
		results.findViewById(R.id.goodslist_filter).performClick();
		((EditText) results.findViewById(R.id.goodslist_filter_min)).setText("50");
		((EditText) results.findViewById(R.id.goodslist_filter_max)).setText("150");
		results.findViewById(R.id.goodslist_filter_stock).performClick();
		results.findViewById(R.id.goodslist_filter_self).performClick();
		results.findViewById(R.id.goodslist_filter_ok).performClick();
		waitUntil(() -> names(results).size() == 3);
		assertEquals(asList("补水面膜 13号", "补水面膜 19号", "补水面膜 22号"), names(results));
	}

	@Test
	public void noResultAndNoNetworkViews() {
		// A word with no matching goods shows the empty view with the no-result text.
		GoodsSearchResultActivity results = shown(search("不存在的商品"));
		assertEquals("暂无结果", text(results, R.id.goodslist_empty));

		GoodsSearchResultActivity bread = shown(search("面包"));
		// The active network is saved so it can be restored; with it set to null, re-sorting fails
		// and the empty view shows the retry text instead.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		bread.findViewById(R.id.goodslist_sort_sale).performClick();
		waitUntil(() -> bread.findViewById(R.id.goodslist_empty).isShown());
		assertEquals("网络不给力，点击重试", text(bread, R.id.goodslist_empty));
		// Once the network is back, tapping the empty view retries, and the grid returns with its
		// two results.
		shadowOf(manager).setActiveNetworkInfo(network);
		bread.findViewById(R.id.goodslist_empty).performClick();
		waitUntil(() -> grid(bread).isShown());
		assertEquals(2, names(bread).size());
	}

	@Test
	public void anAnswerWithoutResultShowsNoneAndANullItemOrNoIconBindsQuietly() {
		GoodsSearchResultActivity results = shown(search("面包"));
		// The event carries the tag of the private mModel field, so the screen takes it as the
		// answer to its own search; with success and refresh set and no result, it shows the empty
		// view.
		SearchEvent event = new SearchEvent(((SearchMallModel) ReflectionHelpers.getField(results, "mModel")).getTag(), null);
		event.setSuccess(true);
		event.setRefresh(true);
		EventControler.getDefault().post(event);
		assertTrue(results.findViewById(R.id.goodslist_empty).isShown());

		// The paragraph holds a null entry and an entry with no image, and the grid still counts
		// both.
		event.setResult(new Gson().fromJson("{\"paragraph\":[null,{\"content\":{\"id\":\"x\",\"name\":\"无图\"}}]}",
				SearchResultDTO.class));
		EventControler.getDefault().post(event);
		assertEquals(2, grid(results).getAdapter().getCount());
		// Item 0 is bound both into the view of item 1 and into a new view, and tapping either
		// must start nothing.
		View row = grid(results).getAdapter().getView(1, null, grid(results));
		grid(results).getAdapter().getView(0, row, grid(results)).performClick();
		grid(results).getAdapter().getView(0, null, grid(results)).performClick();
		assertNull(shadowOf(results).getNextStartedActivity());
	}

	@Test
	public void aResultOpensItsGoodsAndTheCartKeepsIt() {
		GoodsSearchResultActivity results = shown(search("面包"));
		// Tapping the cart icon of the second item stores it in the qgp_shoppingcart preferences
		// under the app id, as JSON carrying its commodityName.
		View row = grid(results).getAdapter().getView(1, null, grid(results));
		row.findViewById(R.id.goodslist_shoppingcart).performClick();
		assertTrue(results.getSharedPreferences("qgp_shoppingcart", Context.MODE_PRIVATE)
				.getString(AppSystem.getInstance().getAppId(), "").contains("\"commodityName\":\"面包 2号\""));
		// Tapping the row itself opens the goods detail, which fills its price later; the name and
		// price checked belong to the second item.
		row.performClick();
		GoodsDetailActivity detail = next(results, GoodsDetailActivity.class);
		waitUntil(() -> text(detail, R.id.qgp_goods_detail_price).length() > 0);
		assertEquals("面包 2号", text(detail, R.id.qgp_goods_detail_name));
		assertEquals("¥16.90", text(detail, R.id.qgp_goods_detail_price));
	}
}
