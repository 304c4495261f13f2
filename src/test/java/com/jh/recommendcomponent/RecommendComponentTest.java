/*
 * Exercises the recommendation component's three view factories, looked up by interface name
 * through ImplerControl, by putting each view they return into a vertical LinearLayout in a fresh
 * Robolectric activity and waiting until its RecyclerView holds an expected number of goods. Each
 * test checks first-page texts, paging with UP_LOAD or refreshList, a second shop chosen by
 * SHOP_B, and that tapping a goods opens GoodsDetailActivity. The heard list collects visibility
 * callbacks and ListViewEvents, so assertions on it depend on callBack being passed and on the
 * test registering with EventControler.
 */
package com.jh.recommendcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginTask;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goods.GoodsDetailActivity;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.recommendcomponent.view.ReCommendViewForHTJY;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponent.view.RecyclerViewV;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;
import com.jh.recommendcomponentinterface.interfaces.IRecommendForHTJYView;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.pelmedor.testing.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RecommendComponentTest extends AppTestCase {
	/**
	 * Passed as the extra last argument to ask for a second shop's goods; the same calls without
	 * it load a different list of six goods.
	 */
	private static final String SHOP_B = "5b1e7c20-3d4f-4e8a-b2c6-9f0a1d2e3c4b";
	private Activity activity;
	private LinearLayout screen;
	/**
	 * Filled in arrival order by callBack and onEventMainThread; JUnit builds a new test instance
	 * per test method, so it starts empty in each test.
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Handed to the factories; the tests expect setVisible once goods are shown and setGone when a
	 * shop has nothing to show.
	 */
	private final IViewCallBack callBack = new IViewCallBack() {
		@Override
		public void setGone() {
			heard.add("gone");
		}

		@Override
		public void setVisible() {
			heard.add("visible");
		}
	};

	@Before
	public void emptyCache() throws Exception {
		// the cache is a process-wide singleton; each test starts on a fresh app and database
		Field instance = RCDb.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Passing null as the target works only because the field is static; the next RCDb use
		// then builds a new instance.
		instance.set(null, null);
		// setup() runs the whole lifecycle up to resume, so views attached later get laid out,
		// which waitFor needs for its child-count check.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(screen);
	}

	private static Object impl(String iface) {
		return ImplerControl.getInstance().getImpl("recommendcomponent", iface, null);
	}

	/** Shows the view on the screen and waits until its list shows that many goods. */
	private RecyclerView show(Object view, int listId, int count) {
		// The previous view is detached first, so the screen holds only the view under test.
		screen.removeAllViews();
		screen.addView((View) view);
		return waitFor(((View) view).findViewById(listId), count);
	}

	private static RecyclerView waitFor(RecyclerView list, int count) {
		// All three checks must hold together: the count must match exactly, so a list that
		// overshoots, say 8 rows when 6 are expected, never meets the wait; at least one laid-out
		// child lets text() call getChildAt safely.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
		return list;
	}

	private static String text(RecyclerView list, int position, int id) {
		// position indexes laid-out child rows, not adapter positions, so it matches goods order
		// only while the list is unscrolled.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	/** A tap on the goods opens the goods component's detail screen, which loads that goods. */
	private void tapOpensDetail(View goods, String name, String price) {
		goods.performClick();
		GoodsDetailActivity detail = next(activity, GoodsDetailActivity.class);
		TextView priceView = detail.findViewById(com.pelmedor.commonlib.R.id.qgp_goods_detail_price);
		// The detail screen loads asynchronously, so the price is awaited before the name, which
		// the same load fills, is compared.
		waitUntil(() -> price.equals(priceView.getText().toString()));
		assertEquals(name, ((TextView) detail.findViewById(com.pelmedor.commonlib.R.id.qgp_goods_detail_name)).getText());
	}

	/**
	 * Receives ListViewEvents only while a test has registered this instance with EventControler;
	 * only the fact of delivery is recorded.
	 */
	public void onEventMainThread(ListViewEvent event) {
		heard.add("list event");
	}

	@Test
	public void recommendStripForTwoShopsPagesAndReloads() {
		INewRecommendView impl = (INewRecommendView) impl("INewRecommendView");
		Object strip = impl.getRecommendForHTJYView(activity,
				RecommendcomponentConstants.Recommend, "为你推荐", callBack);
		// The first page of the default shop holds six goods.
		RecyclerView list = show(strip, R.id.recyclerview_horizontal_htjy, 6);
		assertEquals("为你推荐", ((TextView) ((View) strip).findViewById(R.id.tv_view_recomm_htjy_title)).getText());
		assertEquals("矿泉水 550ml 1号", text(list, 0, R.id.tv_title_htjy));
		// The currency sign and the amount sit in separate views, so they are joined before
		// comparing.
		assertEquals("¥59.40", text(list, 0, R.id.rmb_sign) + text(list, 0, R.id.tv_price_htjy));
		assertEquals("¥74.20", text(list, 0, R.id.tv_price_htjy_oldprice));
		assertTrue(heard.contains("visible"));

		((RecyclerViewH) strip).getData(ActionTypeEnum.UP_LOAD);
		// UP_LOAD appends the next page, growing the list from 6 to 7.
		waitFor(list, 7);
		// Asking again with the same arguments returns the same strip instance, and that call
		// reloads it back to its first page, hence the wait for 6.
		assertSame(strip, impl.getRecommendForHTJYView(activity,
				RecommendcomponentConstants.Recommend, "为你推荐", callBack));
		waitFor(list, 6);

		RecyclerView other = show(impl.getRecommendForHTJYView(activity,
				RecommendcomponentConstants.Recommend, "养护中心", callBack, SHOP_B), R.id.recyclerview_horizontal_htjy, 2);
		assertEquals("补水面膜 11号", text(other, 1, R.id.tv_title_htjy));
		// The tap goes to the image inside the first row rather than to the row itself.
		tapOpensDetail(other.getChildAt(0).findViewById(R.id.img_goods_htjy), "机油 全合成 4L 2号", "¥174.90");
	}

	@Test
	public void relatedGridForTwoShopsPagesAndReloadsOnLogin() {
		// Registration lets the grid's ListViewEvent reach onEventMainThread, checked below.
		EventControler.getDefault().register(this);
		INewRelatedView impl = (INewRelatedView) impl("INewRelatedView");
		RecyclerViewV grid = (RecyclerViewV) impl.getRelatedView(activity, "相关商品");
		RecyclerView list = show(grid, R.id.recyclerview_horizontal, 6);
		assertEquals("机油 全合成 4L 1号", text(list, 0, R.id.related_goodslist_title));
		assertEquals("¥174.90", text(list, 1, R.id.related_goodslist_newprice));
		assertTrue(heard.contains("list event"));

		// refreshList(2) appends page two, growing 6 to 8; a later refreshList(1) brings the list
		// back to 6, so page one replaces rather than appends.
		grid.refreshList(2);
		waitFor(list, 8);
		// Two requests are made back to back; only the result of the last one, page one, is
		// awaited.
		grid.refreshList(2);
		grid.refreshList(1);
		waitFor(list, 6);
		grid.refreshList(2);
		waitFor(list, 8);
		// Both login callbacks are empty because the test watches the grid instead: a login
		// reloads it to its first page, and the stored user id then equals the current user.
		new LoginTask(activity).asyncLogin("15912345678", "abc123", new LoginTask.ILoginResult() {
			@Override
			public void success(String userId, String account) {
			}

			@Override
			public void failed(String errorMessage) {
			}
		});
		waitFor(list, 6);
		assertEquals(ContextDTO.getCurrentUserId(), UserIdUtils.getInstance(activity).getUserId());

		RecyclerView other = show(impl.getRelatedView(activity, "相关商品", SHOP_B),
				R.id.recyclerview_horizontal, 3);
		// Here the whole second row is tapped, not an image inside it.
		tapOpensDetail(other.getChildAt(1), "补水面膜 12号", "¥74.40");
		EventControler.getDefault().unregister(this);
	}

	@Test
	public void recommendViewForTwoShopsAndPages() {
		IRecommendForHTJYView impl = (IRecommendForHTJYView) impl("IRecommendForHTJYView");
		// The final 20 becomes the view's bottom padding, asserted next.
		View view = (View) impl.getRecommendForHTJYView(activity, "", "推荐商品", callBack,
				null, 10, 20);
		RecyclerView list = show(view, R.id.recyclerview_horizontal_htjy, 6);
		assertEquals(20, view.getPaddingBottom());
		// In this view tv_title carries the price rather than the goods name.
		assertEquals("¥59.40", text(list, 0, R.id.tv_title));
		((ReCommendViewForHTJY) view).getData(ActionTypeEnum.UP_LOAD);
		waitFor(list, 7);

		RecyclerView other = show(impl.getRecommendForHTJYView(activity, "", "推荐商品",
				callBack, SHOP_B), R.id.recyclerview_horizontal_htjy, 2);
		assertEquals("¥174.90", text(other, 0, R.id.tv_title));
		// end_tv is shown on the second and last row of this two-goods list.
		assertEquals(View.VISIBLE, other.getChildAt(1).findViewById(R.id.end_tv).getVisibility());
		tapOpensDetail(other.getChildAt(1), "补水面膜 11号", "¥36.90");
	}

	@Test
	public void failedLoadsShowTheLastGoodAnswerElseNothing() {
		IRecommendForHTJYView impl = (IRecommendForHTJYView) impl("IRecommendForHTJYView");
		// For "no-shop" no goods come back and nothing is cached yet, so the view is added
		// directly: show would wait for rows that never appear.
		View none = (View) impl.getRecommendForHTJYView(activity, "", "", callBack, "no-shop");
		screen.addView(none);
		waitUntil(() -> heard.contains("gone"));
		// Besides the setGone callback, the view hides its own ll_recommend_htjy container.
		assertEquals(View.GONE, none.findViewById(R.id.ll_recommend_htjy).getVisibility());

		// Loading the default shop first stores a good answer, which the following "no-shop"
		// request then shows instead of nothing.
		show(impl.getRecommendForHTJYView(activity, "", "", callBack), R.id.recyclerview_horizontal_htjy, 6);
		RecyclerView cached = show(impl.getRecommendForHTJYView(activity, "", "", callBack,
				"no-shop"), R.id.recyclerview_horizontal_htjy, 6);
		assertEquals("¥59.40", text(cached, 0, R.id.tv_title));

		INewRelatedView related = (INewRelatedView) impl("INewRelatedView");
		show(related.getRelatedView(activity, ""), R.id.recyclerview_horizontal, 6);
		// Clearing the active network makes the SHOP_B request fail, so the related list falls
		// back to the last good list, the default shop's six goods; Robolectric resets shadows
		// between tests, so later tests are online again.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RecyclerView offline = show(related.getRelatedView(activity, "", SHOP_B),
				R.id.recyclerview_horizontal, 6);
		assertEquals("机油 全合成 4L 1号", text(offline, 0, R.id.related_goodslist_title));
	}
}
