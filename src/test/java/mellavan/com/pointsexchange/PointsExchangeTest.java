/*
 * Drives the points exchange screens under Robolectric for several members, told apart by phone
 * number and user id. Each test gives PointExchangeManager a callback that returns those two
 * values, then opens PointExchangeMainActivity; openLoaded also waits until the gift grid shows
 * six items and the banner pager has an adapter. The tests then check card colours and totals,
 * pull-to-load and refresh on the gift list, and the rules, point detail, banner and gift screens
 * reached by taps through next.
 */
package mellavan.com.pointsexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmedor.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mellavan.com.pointsexchange.manger.PointExchangeCallback;
import mellavan.com.pointsexchange.manger.PointExchangeManager;
import mellavan.com.pointsexchange.ui.BannerDetailActivity;
import mellavan.com.pointsexchange.ui.GiftDetailActivity;
import mellavan.com.pointsexchange.ui.PointDetailActivity;
import mellavan.com.pointsexchange.ui.PointExchangeMainActivity;
import mellavan.com.pointsexchange.ui.VipRulesDetailActivity;

public class PointsExchangeTest extends AppTestCase {

	/** Inits the library as WashCarAPP does and opens the home as JinFenDuiHuanInterfaceImpl does. */
	private static PointExchangeMainActivity open(final String phone, final String userId) {
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the app's start (WashCarAPP's init) first
		// The manager is initialised before the activity is built, so the phone and user id are
		// already in place when the home screen starts.
		PointExchangeManager.getInstance().init(new PointExchangeCallback() {
			@Override
			public String getPhoneNumber() {
				return phone;
			}

			@Override
			public String getLoginUserId() {
				return userId;
			}
		});
		// The intent targets the application context, and setup drives the activity through
		// create, start and resume before it is returned.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointExchangeMainActivity.class);
		return Robolectric.buildActivity(PointExchangeMainActivity.class, intent).setup().get();
	}

	private static PointExchangeMainActivity openLoaded(String phone, String userId) {
		final PointExchangeMainActivity home = open(phone, userId);
		// Six gifts together with a banner adapter mark the first load as finished; both are
		// filled asynchronously.
		waitUntil(() -> gifts(home) == 6 && banner(home).getAdapter() != null);
		return home;
	}

	private static int gifts(Activity home) {
		RecyclerView grid = home.findViewById(R.id.rv_homepageradapter_artist);
		// Returns zero while the grid or its adapter is still missing, so the wait can poll before
		// the screen has loaded.
		return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
	}

	private static ViewPager banner(Activity home) {
		return (ViewPager) ((ViewGroup) home.findViewById(R.id.mybanner)).getChildAt(0);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Fakes a vertical drag on the refresh layout: a down at y 200, four moves in equal quarters,
	 * then an up at 200 plus distance, all with one timestamp. For -400 the moves reach 100, 0,
	 * -100 and -200, which is an upward drag.
	 */
	private static void pull(Activity home, float distance) {
		View layout = home.findViewById(R.id.mrl_mainactivity);
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		for (int i = 1; i <= 4; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200 + distance * i / 4, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200 + distance, 0));
	}

	/**
	 * All four card text views must share the colour resource of the member's card level.
	 */
	private static void assertCardColour(Activity home, int colour) {
		int expected = home.getResources().getColor(colour);
		for (int id : new int[]{R.id.tv_rules_detail, R.id.tv_imminent_expiry, R.id.tv_point, R.id.tv_point_total}) {
			assertEquals(expected, ((TextView) home.findViewById(id)).getCurrentTextColor());
		}
	}

	@Test
	public void goldMemberHomeLoadsMoreGiftsAndRefreshes() {
		final PointExchangeMainActivity home = openLoaded("13812345678", "yj-1001");
		assertCardColour(home, R.color.vip_jin_card_textcolor);
		assertEquals("5200", text(home, R.id.tv_point_total));
		assertEquals("即将过期  120", text(home, R.id.tv_imminent_expiry));
		assertEquals(2, banner(home).getAdapter().getCount());

		// Scrolled to the bottom, an upward pull loads one more gift, giving 7; scrolled back to
		// the top, a downward pull refreshes the grid back to the first six.
		RecyclerView list = home.findViewById(R.id.rv_mainactivity);
		list.scrollBy(0, 100000);
		pull(home, -400);
		waitUntil(() -> gifts(home) == 7);
		list.scrollBy(0, -100000);
		pull(home, 400);
		waitUntil(() -> gifts(home) == 6);
	}

	@Test
	public void silverCardOpensRulesAndPointDetail() {
		PointExchangeMainActivity home = openLoaded("13912345678", "yj-1002");
		assertCardColour(home, R.color.vip_yin_card_textcolor);

		// The rules screen loads its text later, so the test waits for the silver-card sentence to
		// appear.
		home.findViewById(R.id.tv_rules_detail).performClick();
		final VipRulesDetailActivity rules = next(home, VipRulesDetailActivity.class);
		waitUntil(() -> text(rules, R.id.tv_text).contains("满一千为银卡会员"));

		// Point detail shows the earned total at once, while its record list fills later with two
		// rows; the second row is checked.
		home.findViewById(R.id.llo_score_detail).performClick();
		final PointDetailActivity detail = next(home, PointDetailActivity.class);
		assertEquals("获得 200", text(detail, R.id.tv_get_point));
		final ListView records = detail.findViewById(R.id.lv_point_detail);
		waitUntil(() -> records.getCount() == 2);
		View record = records.getAdapter().getView(1, null, records);
		assertEquals("加油积分", ((TextView) record.findViewById(R.id.tv_score_name)).getText().toString());
		assertEquals("+200", ((TextView) record.findViewById(R.id.tv_score_num)).getText().toString());
	}

	@Test
	public void memberWithoutScoreSeesEmptyCard() {
		PointExchangeMainActivity home = openLoaded("13712345678", "yj-1003");
		assertCardColour(home, R.color.vip_pu_card_textcolor);
		// A member without score sees the empty message block, and the point message block is
		// gone.
		assertEquals(View.VISIBLE, home.findViewById(R.id.llo_point_message_empty).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.llo_point_message).getVisibility());
	}

	@Test
	public void unknownMemberIsTold() {
		// An unknown user id brings a toast whose custom view carries the server error with status
		// 404.
		open("13612345678", "yj-9");
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals("服务器错误(404)", ((TextView) toast.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void bannerWithLinkOpensItsPage() {
		PointExchangeMainActivity home = openLoaded("13812345678", "yj-1001");
		ViewPager pager = banner(home);
		// The second banner page has no link, so tapping it starts nothing; the first opens
		// BannerDetailActivity, whose web view loads that page's URL.
		pager.getChildAt(1).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		pager.getChildAt(0).performClick();
		BannerDetailActivity page = next(home, BannerDetailActivity.class);
		WebView web = page.findViewById(R.id.webview_banner_detail);
		assertEquals("http://points.pelmedor.example/page/oil", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void giftTapOpensItsDetail() {
		PointExchangeMainActivity home = openLoaded("13812345678", "yj-1001");
		RecyclerView grid = home.findViewById(R.id.rv_homepageradapter_artist);
		// The first gift's holder is tapped directly; the detail shows the name, the current and
		// former points, and an HTML description loaded with a base URL.
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		GiftDetailActivity gift = next(home, GiftDetailActivity.class);
		assertEquals("保温杯", text(gift, R.id.tv_gift_name));
		assertEquals("1000积分", text(gift, R.id.tv_gift_point_now));
		assertEquals("1200积分", text(gift, R.id.tv_gift_point));
		WebView web = gift.findViewById(R.id.webview_gift_detail);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("五百毫升"));
	}
}
