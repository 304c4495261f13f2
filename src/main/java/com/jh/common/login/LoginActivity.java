/*
 * On the password path, a click checks the fields, shows a loading dialog that cannot be
 * cancelled, and runs LoginTask, which closes the screen on success or toasts the error. On the
 * third-party path, the screen gets its view from the component named ThirdLoginComponent, adds it
 * to login_third_layout, forwards activity results to it, and closes when it reports success or a
 * bind.
 */
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jh.app.util.BaseToastV;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginProvider;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;

/**
 * The login screen: account and password, and below them the third-party login row when the
 * third-party login component has one to show. Backing out tells the LoginCallbacks the login was
 * cancelled.
 */
public class LoginActivity extends BaseCollectActivity implements View.OnClickListener {
	private EditText account;
	private EditText password;
	private IThirdLoginView thirdLoginView;

	public static void startLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an activity needs the new task flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		account = (EditText) findViewById(R.id.login_account);
		password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
		IThirdLoginProvider provider = (IThirdLoginProvider) ImplerControl.getInstance().getImpl("ThirdLoginComponent",
				"IThirdLoginProvider", null);
		// With no provider, or nothing for it to show, thirdLoginView stays null and the
		// third-party row stays empty.
		if (provider != null && provider.hasShowCondition()) {
			// The view is later added to the layout as a View, so the provider must return a View
			// subclass.
			thirdLoginView = provider.getThirdLoginView(this);
			thirdLoginView.setLoginStatusChangeListener(new IThirdLoginStatusChange() {
				@Override
				public void onStart(ThirdLoginType type) {
				}

				@Override
				public void onSucess(ThirdLoginType type) {
					finish();
				}

				@Override
				public void onError(ThirdLoginType type, String errorMessage) {
				}

				@Override
				public void onCancel(ThirdLoginType type) {
				}

				@Override
				public void onBind(ThirdLoginType type) {
					// the account binding screen goes on with the login
					finish();
				}
			});
			((ViewGroup) findViewById(R.id.login_third_layout)).addView((View) thirdLoginView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (thirdLoginView != null) {
			// Forwarded so the third-party view receives the results of screens it started.
			thirdLoginView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// The account is trimmed but the password is taken as typed, so spaces in it count.
		String accountText = account.getText().toString().trim();
		String passwordText = password.getText().toString();
		if (TextUtils.isEmpty(accountText) || TextUtils.isEmpty(passwordText)) {
			BaseToastV.getInstance(this).showToastShort("请输入帐号和密码");
			return;
		}
		// The dialog cannot be cancelled, so the user cannot dismiss it while the request runs;
		// each result callback hides it.
		showLoading("登录中...", false);
		new LoginTask(this).asyncLogin(accountText, passwordText, new LoginTask.ILoginResult() {
			@Override
			public void success(String userId, String account) {
				hideLoading();
				finish();
			}

			@Override
			public void failed(String errorMessage) {
				hideLoading();
				BaseToastV.getInstance(LoginActivity.this).showToastShort(errorMessage);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Sent before super.onBackPressed finishes the screen.
		LoginReceiver.sendLoginCancel(this);
		super.onBackPressed();
	}
}
