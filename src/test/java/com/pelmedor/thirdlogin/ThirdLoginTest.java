/*
 * Drives third-party login through the login screen's icon grid for QQ, WeChat and Weibo. signIn
 * files a provider user with ThirdLoginService, and tapIcon opens the login screen from the menu
 * and clicks the matching icon. WeChat answers through WXEntryActivity and Weibo through
 * SSOActivity, both started from that screen. A bound provider user logs straight in and the login
 * screen finishes. An unbound one reaches ThirdAccountBindActivity through bindScreen, where it
 * registers a phone account or logs in to an existing one, using captcha and SMS codes read back
 * from LoginService.
 */
package com.pelmedor.thirdlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.jh.common.about.activity.UserLicenseAgreementActivity;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.common.regisiter.view.CaptchaViewNew;
import com.jh.common.regisiter.view.GetSecurityCodeButton;
import com.pelmedor.commonlib.R;
import com.pelmedor.placertemplate.wxapi.WXEntryActivity;
import com.pelmedor.stubserver.CollectService;
import com.pelmedor.stubserver.LoginService;
import com.pelmedor.stubserver.ThirdLoginService;
import com.pelmedor.testing.AppTestCase;
import com.pelmedor.thirdlogin.activity.ThirdAccountBindActivity;
import com.pelmedor.thirdlogin.impl.WXLoginManager;
import com.pelmedor.thirdlogin.interfaces.IThirdLoginResult;
import com.pelmedor.thirdlogin.third.ThirdAppInfoDTO;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.sina.weibo.SSOActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThirdLoginTest extends AppTestCase {
	/**
	 * App keys passed to signIn, one for each provider whose icon the tests tap.
	 */
	private static final String QQ = "101010", WX = "wx5e1c0a9d3b7f2468", WB = "2045436852";

	/** Signs a user in to the provider's app (the stand-in SDKs log them in). */
	private static void signIn(String appKey, String id) {
		// The display name and picture URL are built from the id: id 5827361049 gets the name
		// 用户5827361049.
		ThirdLoginService.signIn(appKey, id, "用户" + id, "http://pictures.example/" + id);
	}

	/** Opens the login screen from the menu and taps the third-party login icon with that name. */
	private static LoginActivity tapIcon(String name) {
		LoginActivity login = next(tapMenu("登录"), LoginActivity.class);
		GridView grid = login.findViewById(R.id.thirdicons);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Icons are matched by the DTO's name. A fresh item view is built with getView, and
			// clicking its thirdicon starts that provider's login.
			if (name.equals(((ThirdAppInfoDTO) grid.getAdapter().getItem(i)).getName())) {
				grid.getAdapter().getView(i, null, grid).findViewById(R.id.thirdicon).performClick();
				return login;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** The Weibo app answers the login screen's authorization request. */
	private static void weiboAnswers(LoginActivity login) {
		// The authorization request the login screen started is run in SSOActivity. Its result
		// code and intent are fed back to the login screen as an activity result.
		Intent request = shadowOf(login).getNextStartedActivity();
		SSOActivity weibo = Robolectric.buildActivity(SSOActivity.class, request).setup().get();
		shadowOf(login).receiveResult(request, shadowOf(weibo).getResultCode(), shadowOf(weibo).getResultIntent());
	}

	private static ThirdAccountBindActivity bindScreen(LoginActivity login) {
		// Waits for the login screen to finish, then expects its last started activity to be the
		// bind screen.
		waitUntil(login::isFinishing);
		return next(login, ThirdAccountBindActivity.class);
	}

	private static void type(ThirdAccountBindActivity bind, int id, String text) {
		((EditText) bind.findViewById(id)).setText(text);
	}

	@Test
	public void loginRowLogsInBoundQQUser() {
		signIn(QQ, "5A3C9E1F7B2D4086A1C3E5F7092B4D6F");
		LoginActivity login = tapIcon("QQ");
		// A QQ user already bound logs in as 13800138000 with no bind screen; the grid holds
		// exactly three icons.
		assertEquals(3, ((GridView) login.findViewById(R.id.thirdicons)).getAdapter().getCount());
		waitUntil(login::isFinishing);
		assertEquals("13800138000", ContextDTO.getUserName());
		assertTrue(ShadowToast.showedToast("登录成功"));

		// The protocol link on the finished login screen still starts the license screen.
		login.findViewById(R.id.tvprotocol).performClick();
		next(login, UserLicenseAgreementActivity.class);
	}

	@Test
	public void weChatAndWeiboLogInBoundUsers() {
		signIn(WX, "oKq3Xw1bR7yT2mN9vL5cJ8dH4fA6");
		signIn(WB, "5827361049");
		// WeChat's login goes on only once WXEntryActivity is built. Weibo's goes on once
		// weiboAnswers returns the authorization result.
		LoginActivity login = tapIcon("微信");
		next(login, WXEntryActivity.class);
		waitUntil(login::isFinishing);
		assertEquals("15912345678", ContextDTO.getUserName());

		login = tapIcon("微博");
		weiboAnswers(login);
		waitUntil(login::isFinishing);
		assertEquals("zhangsan", ContextDTO.getUserName());
	}

	@Test
	public void unboundQQUserRegistersAPhoneAccountAndIsBound() {
		signIn(QQ, "QQNEW0000000000000000000000000001");
		ThirdAccountBindActivity bind = bindScreen(tapIcon("QQ"));
		// Sending the form with no phone number is refused with a toast first.
		bind.findViewById(R.id.register_send).performClick();
		waitUntil(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));

		CaptchaViewNew captcha = bind.findViewById(R.id.captcha_layout);
		// The captcha image arrives later with a cookie, and LoginService maps that cookie's value
		// to the captcha text.
		waitUntil(() -> captcha.getResCookie().length > 0);
		type(bind, R.id.register_phonenum_et, "13600000012");
		type(bind, R.id.register_captcha_et, LoginService.captchaCode(captcha.getResCookie()[0].getValue()));
		bind.findViewById(R.id.security_code_bt).performClick();
		waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(bind, R.id.register_securitycode_et, LoginService.smsCode("13600000012"));
		type(bind, R.id.register_password_et, "secret9");
		((CheckBox) bind.findViewById(R.id.agreement)).setChecked(true);
		// With the agreement checked, registering binds the QQ user to the new phone account, so
		// tapping QQ again logs straight in as 13600000012.
		bind.findViewById(R.id.register_send).performClick();
		waitUntil(bind::isFinishing);
		assertEquals("13600000012", ContextDTO.getUserName());

		LoginActivity again = tapIcon("QQ");
		waitUntil(again::isFinishing);
		assertEquals("13600000012", ContextDTO.getUserName());
	}

	@Test
	public void smsCodeCountsDownAndReportsTheServersRefusals() {
		signIn(QQ, "QQNEW0000000000000000000000000002");
		ThirdAccountBindActivity bind = bindScreen(tapIcon("QQ"));
		CaptchaViewNew captcha = bind.findViewById(R.id.captcha_layout);
		GetSecurityCodeButton button = bind.findViewById(R.id.security_code_bt);
		waitUntil(() -> captcha.getResCookie().length > 0);
		type(bind, R.id.register_phonenum_et, "13800138000");
		type(bind, R.id.register_captcha_et, "0");
		// The button starts counting down as soon as it is clicked. The server's refusal of
		// captcha 0 stops the countdown again.
		button.performClick();
		assertTrue(button.isTimer());
		waitUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(button.isTimer());

		// Clicking the captcha view loads a new image, and the test waits until LoginService knows
		// the text for the new cookie.
		captcha.performClick();
		waitUntil(() -> LoginService.captchaCode(captcha.getResCookie()[0].getValue()) != null);
		type(bind, R.id.register_captcha_et, LoginService.captchaCode(captcha.getResCookie()[0].getValue()));
		button.performClick();
		// With a correct captcha but a phone that is already registered, an alert explains this.
		// Confirming it stops the countdown and clears the phone field.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该手机号已注册，请直接登录", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !button.isTimer());
		assertEquals("", ((EditText) bind.findViewById(R.id.register_phonenum_et)).getText().toString());
	}

	@Test
	public void unboundWeChatUserBindsAnExistingAccount() {
		signIn(WX, "oWXNEW00000000000000000001");
		LoginActivity login = tapIcon("微信");
		next(login, WXEntryActivity.class);
		ThirdAccountBindActivity bind = bindScreen(login);
		// The login tab binds an existing account. A wrong password shows a toast and keeps the
		// screen open; the right one finishes it and logs in as zhangsan.
		bind.findViewById(R.id.thirdbind_tab_login).performClick();
		type(bind, R.id.load_account, "zhangsan");
		type(bind, R.id.load_password, "wrong99");
		bind.findViewById(R.id.load_buttong).performClick();
		waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());

		type(bind, R.id.load_password, "pass888");
		bind.findViewById(R.id.load_buttong).performClick();
		waitUntil(bind::isFinishing);
		assertEquals("zhangsan", ContextDTO.getUserName());
	}

	@Test
	public void weChatAnswersReachTheLoginOnTheMainThread() {
		signIn(WX, "oWXNEW00000000000000000002");
		LoginActivity login = tapIcon("微信");
		List<Boolean> onMain = new ArrayList<Boolean>();
		// Each callback records whether it ran on the main looper. Exactly one call is expected
		// once WXEntryActivity answers, and it must be on the main thread.
		WXLoginManager.getInstance().setThirdLoginListener(new IThirdLoginResult() {
			private void heard() {
				onMain.add(Looper.myLooper() == Looper.getMainLooper());
			}

			public void onSucess(ThirdLoginType type) {
				heard();
			}

			public void onError(ThirdLoginType type, String errorMessage) {
				heard();
			}

			public void onCancel(ThirdLoginType type) {
				heard();
			}

			public void onBind(ThirdLoginType type) {
				heard();
			}
		});
		next(login, WXEntryActivity.class);
		waitUntil(() -> !onMain.isEmpty());
		assertEquals(Arrays.asList(true), onMain);
	}

	@Test
	public void unboundWeiboUserBacksOutOfBinding() {
		signIn(WB, "6000000001");
		LoginActivity login = tapIcon("微博");
		weiboAnswers(login);
		ThirdAccountBindActivity bind = bindScreen(login);
		((ViewGroup) bind.findViewById(R.id.jhtoptitle_lereturn)).getChildAt(1).performClick();
		// Clicking the second child of the return layout finishes the bind screen. CollectService
		// then receives a record ending with the Weibo bind-cancel fields.
		assertTrue(bind.isFinishing());
		waitUntil(() -> CollectService.records().stream()
				.anyMatch(r -> r.endsWith("|bindstatus:cancel|logintype:wb|operatetype:bind")));
	}
}
