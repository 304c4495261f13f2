/*
 * Covers the YiJie component against stub servers. The tests check the coin gift dialog on the
 * main screen, the register gift on an account's first login, and the newcomer gift, which depends
 * on the device id and is triggered by OnCreateEvent. They also check menu entries that open web
 * pages with signed or user-specific URLs, and the 新功能抢先用 screen with its offline retry and menu
 * cache file. The helpers do the shared steps: login fills in and submits the login screen and
 * waits for it to finish, last picks the latest shown dialog of a type, and webPage reads the
 * title and loaded URL of the next web view screen.
 */
package com.jh.qgp.yijie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.common.regisiter.RegistWithCaptchaActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.qgp.yijie.activity.QGPPhoneRechargeActivity;
import com.jh.qgp.yijie.activity.QGPYiJieTestActivity;
import com.jh.qgp.yijie.activity.QGPZuzuCarActivity;
import com.jh.qgp.yijie.gift.GiftEvent;
import com.jh.qgp.yijie.gift.YiJieNewComerGiftDialog;
import com.jh.qgp.yijie.test.YiJieTestModel;
import com.jh.qgp.yijie.view.YiJieBiGiveDialog;
import com.jh.qgp.yijieinterface.interfaces.IGoYiJieTest;
import com.jh.startpageInterface.event.OnCreateEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.utils.UrlResolution;
import com.pelmedor.commonlib.R;
import com.pelmedor.placertemplate.MainActivity;
import com.pelmedor.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YiJieTest extends AppTestCase {
	/**
	 * The app id appears both in the signed shop URL and in the invite page's jhParams.
	 */
	private static final String APP_ID = "a8d2c9e4-5f31-4b7a-9c60-2e1f0b7d4a11";

	/**
	 * Types the account and password, clicks the login button, and returns only after the screen
	 * has finished, that is, after a successful login.
	 */
	private static void login(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitUntil(login::isFinishing);
	}

	/**
	 * Logs in on a fresh login screen when no flow has led to one.
	 */
	private static void login(String account, String password) {
		login(Robolectric.setupActivity(LoginActivity.class), account, password);
	}

	/**
	 * Walks all shown dialogs in order and keeps the last one of the type, or null if none
	 * matches, so repeated main screens yield the newest dialog.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Dialog> T last(Class<T> type) {
		T last = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			last = type.isInstance(dialog) ? (T) dialog : last;
		}
		return last;
	}

	/** The web view screen that was started next, with its title and the URL it loaded. */
	private static String[] webPage(Activity from) {
		// Some screens start the web view only after an asynchronous request, hence the wait
		// before consuming the intent.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		JHWebViewActivity web = next(from, JHWebViewActivity.class);
		return new String[] {((TextView) web.findViewById(R.id.jhwebview_title)).getText().toString(),
				shadowOf((WebView) web.findViewById(R.id.jhwebview_webview)).getLastLoadedUrl()};
	}

	@Test
	public void coinGiftDialogOnANewDeviceOnly() {
		// On the first main screen, the coin gift dialog shows 10元. Its register button closes it
		// and opens the captcha registration screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> last(YiJieBiGiveDialog.class) != null && last(YiJieBiGiveDialog.class).isShowing());
		YiJieBiGiveDialog dialog = last(YiJieBiGiveDialog.class);
		assertEquals("10元", ((TextView) dialog.findViewById(R.id.yijie_money_tv)).getText().toString());
		dialog.findViewById(R.id.go_register_tv).performClick();
		assertFalse(dialog.isShowing());
		next(main, RegistWithCaptchaActivity.class);

		// After a login, a new main screen shows no new coin dialog: the last one is still the
		// first dialog object.
		login("13800138000", "123456");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(dialog, last(YiJieBiGiveDialog.class));
	}

	@Test
	public void registerGiftOnTheFirstLoginWithAYiJieAccount() {
		// This account logs in for the first time, so the register gift toast appears, and the
		// user id is stored under its own key in "yijibiuserid".
		login("13700138004", "yj4444");
		waitUntil(() -> "注册成功，赠送您10易捷币".equals(ShadowToast.getTextOfLatestToast()));
		String userId = ContextDTO.getCurrentUserId();
		assertEquals(userId, AppSystem.getInstance().getContext().getSharedPreferences("yijibiuserid", 0)
				.getString(userId, null));
		// The YiJie user id YJ100004 is the one the stub answers for this account.
		assertEquals("YJ100004", YiJieUserIDManager.getInstance().getYiJieUserId());
	}

	/** Receives the gifts the start-up request hands on. */
	public static class Gifts {
		/**
		 * Subscribed through EventControler; every GiftEvent delivered to onEventMainThread is
		 * collected here.
		 */
		final List<GiftEvent> events = new ArrayList<GiftEvent>();

		public void onEventMainThread(GiftEvent event) {
			events.add(event);
		}
	}

	/** The main screen of a start on the device, once the newcomer gift's dialog shows. */
	private static MainActivity newcomerGiftOn(String deviceId) {
		// The device id is set after the main screen has been set up, and OnCreateEvent is then
		// posted again, so that the gift request sees this id. The tests use different ids, 5 and
		// 6 at the end, and a device that has taken its gift gets IsValid false afterwards.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(deviceId);
		EventControler.getDefault().post(new OnCreateEvent());
		waitUntil(() -> last(YiJieNewComerGiftDialog.class) != null && last(YiJieNewComerGiftDialog.class).isShowing());
		return main;
	}

	@Test
	public void newcomerGiftOnANewDeviceLeadsThroughTheLoginToItsPage() {
		MainActivity main = newcomerGiftOn("860000000000005");
		YiJieNewComerGiftDialog dialog = last(YiJieNewComerGiftDialog.class);
		// The gift dialog shows its image with the count row hidden.
		assertNotNull(((ImageView) dialog.findViewById(R.id.yijie_gift_iv)).getDrawable());
		assertEquals(View.GONE, dialog.findViewById(R.id.yijie_gift_count_ll).getVisibility());
		dialog.findViewById(R.id.go_register_tv).performClick();
		// Going back from the login screen leaves the gift unclaimed, so the next main screen
		// shows the dialog again.
		next(main, LoginActivity.class).onBackPressed();

		// shown again with the main screen; a login after 领取 opens the gift's page
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This time the register button leads to a login that is completed.
		last(YiJieNewComerGiftDialog.class).findViewById(R.id.go_register_tv).performClick();
		login(next(main, LoginActivity.class), "13700138005", "yj5555");
		// After that login, the gift's page opens with the title 新人大礼包 and the new user id in the
		// URL.
		assertArrayEquals(new String[] {"新人大礼包", "http://yjb.pelmedor.example/GiftePackage/NewcomerGift?userId="
				+ ContextDTO.getCurrentUserId()}, webPage(main));

		// the device has had its gift
		Gifts gifts = new Gifts();
		// A fresh start-up request for the same device now returns a GiftEvent whose data has
		// IsValid false.
		EventControler.getDefault().register(gifts);
		EventControler.getDefault().post(new OnCreateEvent());
		waitUntil(() -> !gifts.events.isEmpty());
		EventControler.getDefault().unregister(gifts);
		assertFalse(gifts.events.get(0).getResult().getData().isIsValid());
		// A further main screen adds no dialog, which shows the gift is not offered again.
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void staleNewcomerGiftAfterAnotherLoginShowsNothingOnItsButton() {
		// Another account logs in outside the gift dialog while it is showing.
		MainActivity main = newcomerGiftOn("860000000000006");
		login("13800138000", "123456");
		// Pressing the stale dialog's button afterwards changes nothing: the toast count stays the
		// same and no activity is started.
		int toasts = ShadowToast.shownToastCount();
		last(YiJieNewComerGiftDialog.class).findViewById(R.id.go_register_tv).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertNull(shadowOf(main).peekNextStartedActivity());
	}

	@Test
	public void haiGouOpensTheSignedShopForALoggedInUser() {
		// When logged out, 易捷海购 shows a toast and opens the login screen.
		MainActivity main = tapMenu("易捷海购");
		waitUntil(() -> "请登录之后使用！！".equals(ShadowToast.getTextOfLatestToast()));
		login(next(main, LoginActivity.class), "13800138000", "123456");

		// The timestamp is taken from the URL itself, because it is set when the URL is built.
		String url = webPage(tapMenu("易捷海购"))[1];
		Map<String, String> query = UrlResolution.URLRequest(url);
		// The sign parameter is the MD5 of "appid=…&mobile=…&timestamp=…&appsecret=…". That is the
		// query in the same order, with the secret appended and left out of the URL.
		assertEquals("https://www.shop.example/index.php/wap?appid=" + APP_ID + "&mobile=13800138000&timestamp="
				+ query.get("timestamp") + "&sign=" + Md5Util.getMD5Str("appid=" + APP_ID + "&mobile=13800138000&timestamp="
						+ query.get("timestamp") + "&appsecret=YOUR_APP_SECRET"), url);
	}

	@Test
	public void zuZuCarOpensTheSignedPartnerPageForPhoneAccountsOnly() throws Exception {
		// When logged out, 租租车 opens its own screen, which then opens the login screen.
		next(next(tapMenu("租租车"), QGPZuzuCarActivity.class), LoginActivity.class);
		// An account name that is not a phone number gets a toast instead of a page.
		login("zhangsan", "pass888");
		next(tapMenu("租租车"), QGPZuzuCarActivity.class);
		waitUntil(() -> "该功能只支持手机登录用户使用!".equals(ShadowToast.getTextOfLatestToast()));

		login("15912345678", "abc123");
		// The partner arguments are the phone number, the partner id and the user id, in that
		// order.
		String args = "phone=15912345678&pnid=YOUR_PARTNER_ID&userId=" + ContextDTO.getCurrentUserId();
		// The signature is the SHA-256 of the arguments with the secret appended. It is written as
		// lowercase hex padded to 64 digits, so leading zero bytes are kept.
		byte[] sign = MessageDigest.getInstance("SHA-256").digest((args + "YOUR_PARTNER_SECRET").getBytes("UTF-8"));
		assertArrayEquals(new String[] {"租租车", "https://partner.zuzuche.com/interface/login_user.php?" + args + "&sign="
				+ String.format("%064x", new BigInteger(1, sign))},
				webPage(next(tapMenu("租租车"), QGPZuzuCarActivity.class)));
	}

	@Test
	public void phoneRechargeOpensItsPageWithTheYiJieIdFromTheServer() {
		// The recharge entry also asks for a login first; the second tap after the login opens the
		// page.
		login(next(next(tapMenu("手机充值"), QGPPhoneRechargeActivity.class), LoginActivity.class), "15912345678",
				"abc123");
		QGPPhoneRechargeActivity recharge = next(tapMenu("手机充值"), QGPPhoneRechargeActivity.class);
		// The YiJie id YJ100002 comes from the server for this account, and hidjhnavigation=1 is
		// always appended.
		assertEquals("http://yjb.pelmedor.example/Mobile/PhoneRecharge?account=15912345678&userid=YJ100002"
				+ "&hidjhnavigation=1", webPage(recharge)[1]);
	}

	@Test
	public void inviteFriendsAsksForALoginThenOpensTheInvitePageWithTheUsersParams() {
		// jhParams joins the user id, the app id and the phone number with "|||" inside square
		// brackets.
		login(next(tapMenu("邀请好友返利"), LoginActivity.class), "15912345678", "abc123");
		assertArrayEquals(new String[] {"邀请好友返利", "http://yjb.pelmedor.example/GiftePackage/InvitingFriends?jhParams=["
				+ ContextDTO.getCurrentUserId() + "|||" + APP_ID + "|||15912345678]&jhWebView=1&needLogin=1&os=android"},
				webPage(tapMenu("邀请好友返利")));
	}

	@Test
	public void newFeaturesMenuRetriesWithoutNetworkAndRefreshesItsCache() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved so it can be put back once the offline view has been
		// checked.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity main = tapMenu("新功能抢先用");
		QGPYiJieTestActivity screen = next(main, QGPYiJieTestActivity.class);
		// Without a network, the screen shows its no-network view.
		waitUntil(() -> screen.findViewById(R.id.qgp_nonetwork).getVisibility() == View.VISIBLE);
		shadowOf(manager).setActiveNetworkInfo(network);
		// With the network restored, the retry loads the three served entries and hides the
		// no-network view.
		screen.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
		ListView list = screen.findViewById(R.id.yijie_test_lv);
		// The first entry opens its web page with title 易捷活动.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals(View.GONE, screen.findViewById(R.id.qgp_nonetwork).getVisibility());
		list.performItemClick(null, 0, 0);
		assertArrayEquals(new String[] {"易捷活动", "http://yjb.pelmedor.example/GiftePackage/Activity"}, webPage(screen));

		// a device that has used it: the served menu replaces its cached one
		Files.write(Paths.get(YiJieTestModel.getCacheMenuXml()), ("<menu><mainmenu><item><name>旧功能</name><order>1</order>"
				+ "</item></mainmenu></menu>").getBytes("UTF-8"));
		((IGoYiJieTest) ImplerControl.getInstance().getImpl("qgpyijie", "IGoYiJieTest", null)).goToYiJieTest(main);
		// The screen is opened through the IGoYiJieTest implementation from the registry, on top
		// of a cached one-entry menu; the served list replaces it.
		ListView cached = next(main, QGPYiJieTestActivity.class).findViewById(R.id.yijie_test_lv);
		waitUntil(() -> "易捷活动".equals(((JHMenuItem) cached.getAdapter().getItem(0)).getName()));
		// The cache file is rewritten byte for byte with the stub's menu file.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/yijie/menuitem.xml")),
				Files.readAllBytes(Paths.get(YiJieTestModel.getCacheMenuXml())));
	}

	@Test
	public void newFeaturesMenuRetriedOfflineShowsItsCachedEntriesOnce() throws Exception {
		// Here a cached menu exists before the first visit, and the network is off from the start.
		Files.createDirectories(Paths.get(YiJieTestModel.getCacheMenuXml()).getParent());
		Files.write(Paths.get(YiJieTestModel.getCacheMenuXml()), ("<menu><mainmenu><item><name>旧功能</name><order>1</order>"
				+ "</item></mainmenu></menu>").getBytes("UTF-8"));
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		QGPYiJieTestActivity screen = next(tapMenu("新功能抢先用"), QGPYiJieTestActivity.class);
		View noNetwork = screen.findViewById(R.id.qgp_nonetwork);
		waitUntil(() -> noNetwork.getVisibility() == View.VISIBLE);
		// A retry while still offline keeps the no-network view.
		screen.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
		waitUntil(() -> noNetwork.getVisibility() == View.VISIBLE);
		// The list still holds the single cached entry, so the retry did not add the cached items
		// a second time.
		assertEquals(1, ((ListView) screen.findViewById(R.id.yijie_test_lv)).getAdapter().getCount());
	}
}
