/*
 * Drives the shared login library against the stub server: logging in from the menu entry and
 * directly, a wrong password followed by back, registration with a picture captcha and an SMS
 * code, the licence and web view screens, and the generic network task. Login outcomes reach the
 * test through a LoginCallback registered on LoginReceiver, which appends to heard. Codes that
 * only the server knows are read back from the stub LoginService. The network checks go through
 * request, which runs one BaseNetTask and waits for either of its callbacks.
 */
package com.jh.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.about.activity.UserLicenseAgreementActivity;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.regisiter.RegistWithCaptchaActivity;
import com.jh.common.regisiter.view.CaptchaViewNew;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;
import com.pelmedor.stubserver.LoginService;
import com.pelmedor.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PlatformTest extends AppTestCase {
	/**
	 * Entries are "login <userId> <isAnonymous>" and "cancel"; logout adds nothing.
	 */
	private final List<String> heard = new ArrayList<String>();

	private void listen() {
		// The callback is registered on the application context, and tests that check heard call
		// listen before acting.
		LoginReceiver.registerCallBack(RuntimeEnvironment.getApplication(), new LoginCallback() {
			@Override
			public void logout(String userId) {
			}

			@Override
			public void login(String userId, boolean isAnonymous) {
				heard.add("login " + userId + " " + isAnonymous);
			}

			@Override
			public void loginCancel() {
				heard.add("cancel");
			}
		});
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void loginFromTheMenuEntry() {
		listen();
		// tapMenu and next come from AppTestCase: tap the "登录" menu entry, then take the
		// LoginActivity it started.
		LoginActivity login = next(tapMenu("登录"), LoginActivity.class);
		type(login, R.id.login_account, "13800138000");
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_button).performClick();
		// A successful login shows up as the login screen finishing itself.
		waitUntil(login::isFinishing);
		assertTrue(ILoginService.getIntance().isUserLogin());
		assertEquals("13800138000", ContextDTO.getUserName());
		// The original user id is read from the raw login response that ContextDTO keeps, parsed
		// as ReturnInfo; for this account the stub answers YJ100001.
		assertEquals("YJ100001", new com.google.gson.Gson().fromJson(ContextDTO.getOriginString(),
				ContextDTO.ReturnInfo.class).getOriginalUserId());
		// The remembered password is the Md5Util digest of what was typed, not the typed text
		// itself.
		assertEquals(Md5Util.getMD5Str("123456"), SharedPreferencesUtil.getInstance().getMD5_Password());
		waitUntil(() -> !heard.isEmpty());
		// The userId handed to the callback is a JSON object string with a userId field, not the
		// bare id, and isAnonymous is false.
		assertEquals("login {\"userId\":\"" + ContextDTO.getCurrentUserId() + "\"} false", heard.get(0));
	}

	@Test
	public void wrongPasswordStaysLoggedOutAndBackCancels() {
		listen();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_account, "13800138000");
		type(login, R.id.login_password, "654321");
		login.findViewById(R.id.login_button).performClick();
		// A wrong password ends in a toast with the stub's message, while the screen stays open
		// and the session stays logged out.
		waitUntil(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(ILoginService.getIntance().isUserLogin());
		// Pressing back on the login screen is what fires loginCancel.
		login.onBackPressed();
		waitUntil(() -> heard.contains("cancel"));
	}

	@Test
	public void registerWithCaptchaAndSmsCodeGivesTheRegisterGift() {
		RegistWithCaptchaActivity register = Robolectric.setupActivity(RegistWithCaptchaActivity.class);
		CaptchaViewNew captcha = register.findViewById(R.id.captcha_layout);
		// The captcha view has fetched its image once a response cookie is present; the first
		// cookie's value is the key under which the stub keeps the expected answer.
		waitUntil(() -> captcha.getResCookie().length > 0);
		type(register, R.id.register_phone, "13700000001");
		// The wrong answer "0" gives the picture-captcha error toast, and the stub holds no SMS
		// code for the number, so no SMS was sent.
		type(register, R.id.register_captcha_et, "0");
		register.findViewById(R.id.security_code_bt).performClick();
		waitUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(LoginService.smsCode("13700000001"));

		// The test waits for the stub to hold the answer for this cookie and types it in, so the
		// second click gets past the captcha check.
		waitUntil(() -> LoginService.captchaCode(captcha.getResCookie()[0].getValue()) != null);
		type(register, R.id.register_captcha_et, LoginService.captchaCode(captcha.getResCookie()[0].getValue()));
		register.findViewById(R.id.security_code_bt).performClick();
		waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The SMS code the stub generated for the number is typed in as the security code.
		type(register, R.id.register_security_code, LoginService.smsCode("13700000001"));
		type(register, R.id.register_password, "secret1");
		register.findViewById(R.id.register_send).performClick();
		waitUntil(register::isFinishing);
		assertEquals("13700000001", ContextDTO.getUserName());
		// Registering also gives the coin gift, whose success is shown by the toast and by the new
		// user id stored under its own key in the "yijibiuserid" preferences.
		waitUntil(() -> "注册成功，赠送您10易捷币".equals(ShadowToast.getTextOfLatestToast()));
		String userId = ContextDTO.getCurrentUserId();
		assertEquals(userId, register.getSharedPreferences("yijibiuserid", 0).getString(userId, null));
	}

	@Test
	public void licenceAndWebViewScreens() {
		UserLicenseAgreementActivity licence = Robolectric.setupActivity(UserLicenseAgreementActivity.class);
		// The licence screen's text view starts with 用户协议.
		assertTrue(((TextView) licence.findViewById(R.id.user_license_text)).getText().toString().startsWith("用户协议"));

		// The login screen reached from the menu only serves as a running activity to host the
		// menu click.
		Activity main = tapMenu("登录");
		JHMenuItem item = new JHMenuItem();
		item.setName("活动");
		item.setURL("http://www.shop.example/activity");
		// A menu item with a URL opens JHWebViewActivity, using the item's name as the title and
		// loading the URL unchanged.
		new DefaultMenuClickHandler().click(main, item);
		JHWebViewActivity web = next(main, JHWebViewActivity.class);
		assertEquals("活动", ((TextView) web.findViewById(R.id.jhwebview_title)).getText());
		assertEquals("http://www.shop.example/activity",
				shadowOf((WebView) web.findViewById(R.id.jhwebview_webview)).getLastLoadedUrl());
	}

	/**
	 * Posts one BaseNetTask to the LoginAddress base address plus path, with the body
	 * {"Account":"nobody"}, then waits until either callback has filled its slot.
	 */
	private String[] request(String path) {
		// Slot 0 holds String.valueOf of a successful result; slot 1 holds the failure message.
		final String[] outcome = new String[2];
		Context context = AppSystem.getInstance().getContext();
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<Object, Object>(context, new IGetDataCallBack<Object>() {
			@Override
			public void getDataSuccess(Object result, String flag) {
				outcome[0] = String.valueOf(result);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				outcome[1] = errmsg;
			}
		}, AddressConfig.getInstance().getAddress("LoginAddress") + path, "请求失败", Object.class) {
			// initReqDto supplies the request body; "请求失败" above is the task's own failure text.
			@Override
			public Object initReqDto() {
				return java.util.Collections.singletonMap("Account", "nobody");
			}
		});
		waitUntil(() -> outcome[0] != null || outcome[1] != null);
		return outcome;
	}

	@Test
	public void networkTaskSuccessServerErrorAndNoNetwork() {
		// A refused login is still a successful request: the Object-typed result is a map whose
		// toString shows IsSuccess=false.
		assertEquals("{IsSuccess=false, Message=帐号或密码错误}", request("Login")[0]);
		// An unknown path gives no result at all. The message in slot 1 is the stub's text naming
		// the host and path.
		assertNull(request("Nothing")[0]);
		assertEquals("no service for login.pelmedor.example/Nothing", request("Nothing")[1]);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the task fails with 网络不可用.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals("网络不可用", request("Login")[1]);
	}
}
