/*
 * Drives the car-wash screens under Robolectric against WashCarService, from the launcher menu
 * through login, the shop map, shop detail, order, SMS check and points payment, and the
 * scan-and-buy web page. Most tests start with login and tapMenu. They then follow each screen to
 * the next with started, next and await, and pump the main looper with waitUntil while background
 * answers arrive. Steps check one another through WashCarService's counters, SMS codes and point
 * balances, and through shadows of system services. openMap is shared by the map tests: it returns
 * only once the map holds two overlays, which the tests then click as markers.
 */
package com.mellavan.washcarlibary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jh.common.app.util.Md5Util;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.yijie.YiJieUserIDManager;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.mellavan.washcarlibary.activity.AppWebViewActivity;
import com.mellavan.washcarlibary.activity.BNDemoGuideActivity;
import com.mellavan.washcarlibary.activity.CodeStyleActivity;
import com.mellavan.washcarlibary.activity.ScanShopActivity;
import com.mellavan.washcarlibary.activity.WashCarDetailActivity;
import com.mellavan.washcarlibary.activity.WashCarMapActivity;
import com.mellavan.washcarlibary.activity.WashCarMessageSendActivity;
import com.mellavan.washcarlibary.activity.WashCarOrderDetailsAcitivity;
import com.mellavan.washcarlibary.activity.WashCarOrderSuccessActivity;
import com.mellavan.washcarlibary.bean.DuiHuanWash;
import com.mellavan.washcarlibary.bean.LaundryStaion;
import com.mellavan.washcarlibary.dao.TextVersionDao;
import com.mellavan.washcarlibary.dao.imp.BaseDaoImpl;
import com.mellavan.washcarlibary.manger.WashCarManager;
import com.mellavan.washcarlibary.utils.LoadTask;
import com.pelmedor.stubserver.WashCarService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import mellavan.com.pointsexchange.manger.PointExchangeManager;
import mellavan.com.pointsexchange.ui.PointExchangeMainActivity;

public class WashCarTest extends WashCarTestCase {

	@Test
	public void menuEntriesAskForLoginPhoneAccountAndYiJieId() {
		// Before any login the wash entry starts the login screen; started reads the class name of
		// the next intent the launcher started.
		Activity main = tapMenu("到店洗车");
		assertEquals(LoginActivity.class.getName(), started(main));

		// An account name that is not a phone number logs in, but the entry refuses it with a
		// toast.
		login("zhangsan", "pass888");
		tapMenu("到店洗车");
		waitForToast("该功能只支持手机登录用户使用!");

		login("15912345678", "abc123");
		// as if the YiJie id that the YiJie component asks for at login were not in yet
		ReflectionHelpers.setStaticField(YiJieUserIDManager.class, "mInstance", null);
		// With no active network the entry shows the connection-error toast and starts nothing.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back after the failure case.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		main = tapMenu("到店洗车");
		waitForToast("链接错误,请稍后再试");
		assertEquals(null, started(main));
		shadowOf(manager).setActiveNetworkInfo(network);
		// Once the network is back the map screen starts after a background step, so started is
		// polled rather than read once.
		Activity menu = tapMenu("到店洗车");
		waitUntil(() -> WashCarMapActivity.class.getName().equals(started(menu)));
		// After this successful entry, the wash manager's callback gives YJ100002 as the user id
		// and the points manager gives the phone number.
		assertEquals("YJ100002", WashCarManager.getInstance().getLoginInfoCallback().getLoginUserId());
		assertEquals("15912345678", PointExchangeManager.getInstance().getPointExchangeCallback().getPhoneNumber());

		assertEquals(PointExchangeMainActivity.class.getName(), started(tapMenu("积分兑换")));
		// A menu item naming the GoToMyWashCar class, dispatched through DefaultMenuClickHandler
		// from the same launcher, must also start the map screen.
		JHMenuItem mine = new JHMenuItem();
		mine.setInvokeClassName("com.jh.thirdpart.washcar.GoToMyWashCar");
		new DefaultMenuClickHandler().click(menu, mine);
		assertEquals(WashCarMapActivity.class.getName(), started(menu));
	}

	/**
	 * Builds the map screen that the wash entry starts and hands its BaiduMap back through the
	 * one-slot array, so the caller can still use it after the lambda. The method waits until the
	 * map holds two overlays.
	 */
	private static WashCarMapActivity openMap(BaiduMap[] map) {
		WashCarMapActivity activity = await(tapMenu("到店洗车"), WashCarMapActivity.class);
		map[0] = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
		waitUntil(() -> map[0].getOverlays().size() == 2);
		return activity;
	}

	@Test
	public void mapDownloadsShopsOnceShowsNearestAndItsScore() {
		login("13800138000", "123456");
		// The download count is read first so the test can prove that opening the map fetches the
		// shop list once, and that a second openMap adds no download.
		int downloads = WashCarService.listDownloads();
		BaiduMap[] map = new BaiduMap[1];
		WashCarMapActivity activity = openMap(map);
		assertEquals(downloads + 1, WashCarService.listDownloads());
		// After the download, TextVersionDao holds version 3 for the station-info version file.
		assertEquals(3, new TextVersionDao(activity)
				.get("mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000005.txt").getVersion());

		// Clicking the first marker fills the name and type at once, but the points price arrives
		// from a later answer, hence the wait.
		activity.onMarkerClick((Marker) map[0].getOverlays().get(0));
		assertEquals("彩虹洗车中关村店", text(activity, R.id.shop_name));
		assertEquals("彩虹洗车", text(activity, R.id.shop_type));
		waitUntil(() -> "100积分".equals(text(activity, R.id.price_score)));
		activity.onMarkerClick((Marker) map[0].getOverlays().get(1));
		assertEquals("月福洗车", text(activity, R.id.shop_type));

		// After these two buttons the map is in satellite mode with traffic shown. The locate
		// button must then leave the overlay count at two.
		activity.findViewById(R.id.map_requesttrafic).performClick();
		activity.findViewById(R.id.map_trafic).performClick();
		assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map[0].getMapType());
		assertTrue(map[0].isTrafficEnabled());
		activity.findViewById(R.id.map_requestLoc).performClick();
		assertEquals(2, map[0].getOverlays().size());

		// Opening the map again reuses the stored shops: the count stays at one more than at the
		// start.
		openMap(map);
		assertEquals(downloads + 1, WashCarService.listDownloads());
	}

	@Test
	public void shopDetailOrderSmsCheckAndPointsPayment() {
		login("13800138000", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BaiduMap[] map = new BaiduMap[1];
		WashCarMapActivity mapActivity = openMap(map);
		mapActivity.onMarkerClick((Marker) map[0].getOverlays().get(0));
		mapActivity.findViewById(R.id.to_shop_detial).performClick();
		WashCarDetailActivity detail = next(mapActivity, WashCarDetailActivity.class);
		ViewGroup services = detail.findViewById(R.id.bussiness_contener);
		// The service rows are added later, so the test waits for both. The price starts at the
		// first service (100 points or 25.0 yuan) and switches to 300 points or 60.0 yuan when the
		// second row is picked.
		waitUntil(() -> services.getChildCount() == 2);
		assertEquals("100积分 或 25.0元", text(detail, R.id.pay_count));
		waitUntil(() -> ((ImageView) detail.findViewById(R.id.iv_detail_wash)).getDrawable() != null);
		services.getChildAt(1).findViewById(R.id.main).performClick();
		assertEquals("300积分 或 60.0元", text(detail, R.id.pay_count));

		// The second row's introduce link opens a web screen whose URL ends in that service's
		// page, P02.html.
		services.getChildAt(1).findViewById(R.id.introduce).performClick();
		AppWebViewActivity page = next(detail, AppWebViewActivity.class);
		assertEquals("http://statics.washcar.example/mobile/service/P02.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// Navigation starts its guide screen only after a background step, so started is polled.
		detail.findViewById(R.id.layout_navigation).performClick();
		waitUntil(() -> BNDemoGuideActivity.class.getName().equals(started(detail)));

		detail.findViewById(R.id.pay_confirm).performClick();
		WashCarOrderDetailsAcitivity order = next(detail, WashCarOrderDetailsAcitivity.class);
		assertEquals("精致洗车", text(order, R.id.tv_order_service));
		order.findViewById(R.id.btn_order_confirm).performClick();
		WashCarMessageSendActivity check = next(order, WashCarMessageSendActivity.class);
		// The SMS screen masks the middle four digits: 13800138000 is shown as 138****8000.
		assertEquals("验证码将发送到您138****8000的手机上，请注意查收", text(check, R.id.tv_text));
		check.findViewById(R.id.send_verification_code_text).performClick();
		waitForToast("发送验证码成功");
		((EditText) check.findViewById(R.id.input_phone_edit)).setText("000000");
		// The wrong code 000000 is refused with a toast; after that, the code WashCarService
		// issued for this phone is accepted.
		check.findViewById(R.id.btn_ok).performClick();
		waitForToast("验证码校验失败");
		((EditText) check.findViewById(R.id.input_phone_edit)).setText(WashCarService.smsCode("13800138000"));
		check.findViewById(R.id.btn_ok).performClick();
		// On success the SMS screen finishes and starts the success page, which shows 300 points
		// used and a 12-digit code. YJ100001 then holds 200 points, and the map, detail and order
		// screens are all finishing.
		waitUntil(check::isFinishing);
		WashCarOrderSuccessActivity success = next(check, WashCarOrderSuccessActivity.class);
		assertEquals("已使用300积分", text(success, R.id.tv_order_score));
		assertTrue(text(success, R.id.tv_recharge_pwd).matches("兑换码：\\d{12}"));
		assertEquals(200, WashCarService.points("YJ100001"));
		assertTrue(mapActivity.isFinishing() && detail.isFinishing() && order.isFinishing());

		// A second order is put straight into a new SMS screen through the duihuan extra. After a
		// valid code, the toast reports too few points and the balance stays at 200.
		Intent again = new Intent(RuntimeEnvironment.getApplication(), WashCarMessageSendActivity.class)
				.putExtra("duihuan", new DuiHuanWash("YJ100001", "W001", "B01", "P02", 300));
		WashCarMessageSendActivity poor = Robolectric.buildActivity(WashCarMessageSendActivity.class, again).setup().get();
		poor.findViewById(R.id.send_verification_code_text).performClick();
		waitForToast("发送验证码成功");
		((EditText) poor.findViewById(R.id.input_phone_edit)).setText(WashCarService.smsCode("13800138000"));
		poor.findViewById(R.id.btn_ok).performClick();
		waitForToast("积分不足");
		assertEquals(200, WashCarService.points("YJ100001"));
	}

	@Test
	public void scanAndBuyPageGetsTheLocationAndScansIntoTheCart() throws Exception {
		login("13800138000", "123456");
		ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// GPS is off when the page opens, so the page first sends the user to the location source
		// settings.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ScanShopActivity shop = await(tapMenu("扫码购"), ScanShopActivity.class);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(shop));
		WebView web = shop.findViewById(R.id.webview);
		String page = "https://scan.example/scancode-web-member/";
		// The page loads the index URL with the phone number and the MD5 of the password.
		assertEquals(page + "index?phoneNumber=13800138000&userPwd=" + Md5Util.getMD5Str("123456"),
				shadowOf(web).getLastLoadedUrl());
		// With GPS back on, a granted result for request code 2 lets the page get a fix. The fix
		// is handed to the page as a JavaScript call with "latitude,longitude".
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shop.onRequestPermissionsResult(2, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
		String located = "javascript:passBackLocation('39.983424,116.322987')";
		waitUntil(() -> located.equals(shadowOf(web).getLastLoadedUrl()));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// The page's WebViewClient catches a smgScanQRCode link and starts the scanner for a
		// result.
		client.shouldOverrideUrlLoading(web, page + "smgScanQRCode?userId=YJ100001&tenantId=T1&stncode=11030001&shopid=SH1");
		Intent scan = shadowOf(shop).getNextStartedActivityForResult().intent;
		CodeStyleActivity scanner = Robolectric.buildActivity(CodeStyleActivity.class, scan).setup().get();
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame is YUV 4:2:0 sized, with width*height luma bytes plus half as many chroma
		// bytes; a 640x480 preview gives 460800. An all-zero frame has no code, so the scanner
		// stays open.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(scanner.isFinishing());
		// Only the luma plane is overwritten with the QR code of the product number (dark modules
		// 0, light 255). That is enough for the scanner to finish with that text as result_string.
		BitMatrix code = new QRCodeWriter().encode("6901234567892", BarcodeFormat.QR_CODE, size.width, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(scanner.isFinishing());
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals("6901234567892", result.getStringExtra("result_string"));
		// Handing the result back makes the page load the shopping cart with the same user,
		// tenant, station and shop parameters plus backTag=Home.
		shadowOf(shop).receiveResult(scan, Activity.RESULT_OK, result);
		assertEquals(page + "shopcart?userId=YJ100001&tenantId=T1&stncode=11030001&shopid=SH1&backTag=Home",
				shadowOf(web).getLastLoadedUrl());
		// An smgLocation link is consumed, and the page gets the same location call again.
		assertTrue(client.shouldOverrideUrlLoading(web, page + "smgLocation"));
		assertEquals(located, shadowOf(web).getLastLoadedUrl());
		shop.findViewById(R.id.tv_close).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void mapOpensAndClosesWithoutLocationPermissionsAndTakesGpsFixes() {
		login("13800138000", "123456");
		// without the location permissions the screen has no location client: tapping and leaving are safe
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		// With the permissions denied, the map screen is built, its locate button clicked and the
		// screen destroyed. The test passes as long as none of these throws.
		ActivityController<WashCarMapActivity> denied = Robolectric.buildActivity(WashCarMapActivity.class).setup();
		denied.get().findViewById(R.id.map_requestLoc).performClick();
		denied.destroy();

		// Granting the permissions again lets openMap run as in the other map tests.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		BaiduMap[] map = new BaiduMap[1];
		WashCarMapActivity activity = openMap(map);
		// a GPS fix moves the map
		activity.onReceiveLocation(fix(BDLocation.TypeGpsLocation, 39.9, 116.4));
		// The fix's latitude reaches the map's location data exactly, with delta 0.
		assertEquals(39.9, map[0].getLocationData().latitude, 0);
	}

	@Test
	public void failedDownloadsAnswerAndShopColumnsAreReadBack() {
		// The slot starts non-null so that waiting for null proves the callback ran, with a null
		// list for the missing file.
		Object[] answer = {"none"};
		LoadTask.getNewVersonWashCarDate(RuntimeEnvironment.getApplication(),
				"http://statics.washcar.example/mobile/mobile/missing.json", list -> answer[0] = list);
		waitUntil(() -> answer[0] == null);

		// A station saved with only stnid and shortname is read back through a column list, and
		// its short name comes through.
		BaseDaoImpl dao = new BaseDaoImpl(RuntimeEnvironment.getApplication(), LaundryStaion.class);
		LaundryStaion shop = new LaundryStaion();
		shop.setStnid("11030001");
		shop.setShortname("彩虹洗车中关村店");
		dao.addEntity(shop);
		LaundryStaion read = (LaundryStaion) dao.getDataBySQL("stnid, shortname").get(0);
		assertEquals("彩虹洗车中关村店", read.getShortname());
	}

	@Test
	public void scanPageWithoutThePayAppStaysAndStopsLocatingWhenClosed() {
		login("13800138000", "123456");
		// The scan entry's intent is caught from the launcher and built through a controller, so
		// the test can destroy the screen later.
		Activity main = tapMenu("扫码购");
		Intent[] intent = new Intent[1];
		waitUntil(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
		ActivityController<ScanShopActivity> shop = Robolectric.buildActivity(ScanShopActivity.class, intent[0]).setup();
		WebView web = shop.get().findViewById(R.id.webview);
		// no app takes the pay link
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, starting an intent that no activity resolves throws. The client
		// must still consume the weixin pay link and return true.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
		// The location client is read before destroy; once the screen is destroyed, the client
		// must no longer be started.
		LocationClient client = ReflectionHelpers.getField(shop.get(), "locationClient");
		shop.destroy();
		assertFalse(client.isStarted());
	}
}
