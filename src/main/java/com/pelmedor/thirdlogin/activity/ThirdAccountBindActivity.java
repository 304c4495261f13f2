/*
 * Lets a user who signed in with a third-party account link it to a phone-number account, either
 * by registering with an SMS code or by logging in to an existing account. onCreate reads the
 * third-party token, avatar URL, nickname and type from the launching intent, wires up the two tab
 * forms and resumes any running SMS countdown. The register form calls getSecurityCodeFormWeb to
 * request an SMS code. Both forms end in thirdLogin, which checks the inputs and posts a bind
 * request through ClientThirdLogin. On a successful reply it calls appLogin with the credentials
 * the server returned, then finishes. The static lastAuthCodeTimeRegist timestamp lets the
 * countdown outlive a single instance of this activity.
 */
package com.pelmedor.thirdlogin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.about.activity.UserLicenseAgreementActivity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.regisiter.bean.ChangeAccountAuthCodeWithPicDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.common.regisiter.task.GetCaptchaTask;
import com.jh.common.regisiter.view.CaptchaViewNew;
import com.jh.common.regisiter.view.GetSecurityCodeButton;
import com.jh.net.NetStatus;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.utils.ViewUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.thirdlogin.collect.ThirdLoginCollect;
import com.pelmedor.thirdlogin.entity.ThirdLoginReqDTO;
import com.pelmedor.thirdlogin.entity.ThirdLoginResultDTO;
import com.pelmedor.thirdlogin.netcall.ClientThirdLogin;

import org.apache.http.Header;

public class ThirdAccountBindActivity extends BaseCollectActivity implements View.OnClickListener {

	private Button registerSendBT, loadButtong;
	private GetSecurityCodeButton registerSecuritycodeBT;
	private EditText load_account, load_password;// 账号和密码
	private EditText securitycodeValue;// 验证码
	
	

	private EditText passwordText,phoneNumber;// 密码和手机号

	/**
	 * Third-party data read from the launching intent in onCreate. All three go unchanged into
	 * every bind request, and they stay null if the extras are missing.
	 */
	private  String thirdAppToken,headImageUrl,nickname;
	/**
	 * Sent as the account source in the bind request and passed to every ThirdLoginCollect call.
	 * onCreate defaults it to 3 when the extra is missing.
	 */
	private int thirdAppType;
	private LinearLayout loginLayout,registerLayout;
	private TextView account_regg;
	private TextView registAccountBindTV,registAccountHasbindTV;
	private CaptchaViewNew captcha_layout;
	private EditText register_captcha_et;
	private CheckBox agreementCheckBox; 

	/**
	 * When the SMS request fails with this status code, the failure callback shows a dialog and
	 * clears the phone field instead of only showing a toast.
	 */
	private static final String ACCOUNT_HAS_REGIST = "400";// 账号已经注册过了
	private LinearLayout tabLogin,tabRegister;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirdaccountbindlayout);
		
		JHTopTitle registertitle = (JHTopTitle) findViewById(R.id.jhtoptitle_lereturn);
		registertitle.setText(0,  getResources().getString(R.string.bindtitle));
		IWidget iWidget = registertitle.getWidget(1);
		iWidget.setOnDefaultClickListener(0);
		
		tabRegister = (LinearLayout)findViewById(R.id.thirdbind_tab_register);
		tabLogin = (LinearLayout)findViewById(R.id.thirdbind_tab_login);
		
		registerLayout =(LinearLayout)findViewById(R.id.thirdbind_register);
		phoneNumber = (EditText) findViewById(R.id.register_phonenum_et);// 手机号
		register_captcha_et = (EditText)findViewById(R.id.register_captcha_et);
		captcha_layout = (CaptchaViewNew)findViewById(R.id.captcha_layout);
		securitycodeValue = (EditText) findViewById(R.id.register_securitycode_et);// 验证码
		registerSecuritycodeBT = (GetSecurityCodeButton) findViewById(R.id.security_code_bt);
		passwordText = (EditText) findViewById(R.id.register_password_et);// 密码
		registerSendBT = (Button) findViewById(R.id.register_send);// 完成注册
		account_regg = (TextView) findViewById(R.id.account_regg);
		
		agreementCheckBox = (CheckBox)findViewById(R.id.agreement);

		loginLayout =(LinearLayout)findViewById(R.id.thirdbind_login);
		
		load_account = (EditText) findViewById(R.id.load_account);// 账号
		load_password = (EditText) findViewById(R.id.load_password);// 密码
		loadButtong = (Button) findViewById(R.id.load_buttong);// 登录
		
		registAccountBindTV = (TextView)findViewById(R.id.regist_account_bind_tv);
		registAccountHasbindTV = (TextView)findViewById(R.id.regist_account_hasbind_tv);
		
		tabRegister.setOnClickListener(this);
		tabLogin.setOnClickListener(this);
		captcha_layout.setOnClickListener(this);
		registerSendBT.setOnClickListener(this);
		account_regg.setOnClickListener(this);
		loadButtong.setOnClickListener(this);
		registerSecuritycodeBT.setOnClickListener(this);
		
		SpannableString sp = new SpannableString(getString(R.string.i_have_read_agree));
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_login_font_gray)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		account_regg.setText(sp);
		
		//对获取验证码的时间计算
		int tempDelayTime =  (int) ((System.currentTimeMillis()-lastAuthCodeTimeRegist)/1000L);
		// Elapsed seconds since the last SMS request. For example, a request 30 s ago gives 30 <
		// 120, so the button receives 30 and its timer starts. While the timestamp is 0 the
		// difference is far above 120, so no timer starts.
		if (tempDelayTime<delayTime) {
			registerSecuritycodeBT.setTempDelayTime(tempDelayTime);
			registerSecuritycodeBT.startTimer();
		}

		// These keys must match the ones written by the static startActivity below.
		if (getIntent()!=null) {
			thirdAppToken = getIntent().getStringExtra("thirdAppToken");
			headImageUrl = getIntent().getStringExtra("headImageUrl");
			nickname = getIntent().getStringExtra("nickname");
			thirdAppType = getIntent().getIntExtra("thirdAppType",3);
		}
		
		// Only the registration password field is toggled; the login password field is not
		// affected.
		CheckBox pwdShowCB = (CheckBox) findViewById(R.id.show_password_checkbox);
		pwdShowCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					passwordText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					passwordText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});
		
		ViewUtils.setEditTextHintFont(phoneNumber, phoneNumber.getHint(), 13);
		ViewUtils.setEditTextHintFont(register_captcha_et, register_captcha_et.getHint(), 13);
		ViewUtils.setEditTextHintFont(securitycodeValue, securitycodeValue.getHint(), 13);
		ViewUtils.setEditTextHintFont(passwordText, passwordText.getHint(), 13);
		ViewUtils.setEditTextHintFont(load_account, load_account.getHint(), 13);
		ViewUtils.setEditTextHintFont(load_password, load_password.getHint(), 13);
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.register_back) {
			onBackPressed();
		} else if (view.getId() == R.id.thirdbind_tab_register) {
			tabChangeLinstener(true);
		} else if (view.getId() == R.id.thirdbind_tab_login) {
			tabChangeLinstener(false);
		} else if (view.getId() == R.id.security_code_bt) {// 获取短信验证码
			getSecurityCodeFormWeb();
		} else if (view.getId() == R.id.register_send) {// 完成注册
			thirdLogin(true);
		} else if (view.getId() == R.id.account_regg) {
			goToAccountRegg();
		} else if (view.getId() == R.id.load_buttong) {
			thirdLogin(false);
		}
	}

	/**
	 * Gives the chosen tab a transparent background and a red label, and the other tab a white
	 * background and a black label. Exactly one of the two form layouts is visible afterwards.
	 */
	private void tabChangeLinstener(boolean isRegister) {
		tabRegister.setBackgroundColor((isRegister?getResources().getColor(R.color.transparent):getResources().getColor(R.color.white)));
		tabLogin.setBackgroundColor((isRegister?getResources().getColor(R.color.white):getResources().getColor(R.color.transparent)));
		
		registAccountBindTV.setTextColor((isRegister?getResources().getColor(R.color.public_new_red):getResources().getColor(R.color.black)));
		registAccountHasbindTV.setTextColor((isRegister?getResources().getColor(R.color.black):getResources().getColor(R.color.public_new_red)));
		
		registerLayout.setVisibility((isRegister?View.VISIBLE:View.GONE));
		loginLayout.setVisibility((isRegister?View.GONE:View.VISIBLE));
	}

	/**
	 * 点击“获取验证码”，从web拿短信验证码  
	 */
	private void getSecurityCodeFormWeb() {
		
		// The phone number is checked before the captcha, and || stops at the first failure, so
		// the user sees only one toast. A running countdown blocks a second request.
		if (!isAccountOK(elevenDigtalPattern,true) || !isCaptchaOK()) {
			return;
		}
		
		if (registerSecuritycodeBT.isTimer()) {
			return;
		}
		
		// Without a network, the countdown and timestamp are left unchanged, but the request below
		// is still built and submitted.
		if (NetStatus.hasNet(this)) {
			registerSecuritycodeBT.startTimer();
			lastAuthCodeTimeRegist = System.currentTimeMillis();
		}
		
		ChangeAccountAuthCodeWithPicDTO accountdto = new ChangeAccountAuthCodeWithPicDTO();
		accountdto.setGenAuthCodeType(0);
		accountdto.setNewAccount(phoneNumber.getText().toString());
		accountdto.setPicAuthCode(register_captcha_et.getText().toString());

		SecurityCodeReqestDTO reqDto = new SecurityCodeReqestDTO();
		reqDto.setChangeAccountDTO(accountdto);

		// The cookies returned with the current captcha picture are sent along with this request.
		Header[] head = captcha_layout.getResCookie();
		GetCaptchaTask getSecurityCodeTask = new GetCaptchaTask(head, this,
				reqDto, new resultCallBack<String>() {

					@Override
					public void success(String result) {
						if (!TextUtils.isEmpty(result)) {
							BaseToastV.getInstance(
									ThirdAccountBindActivity.this).showToastShort(
									result);
						}
						// The captcha picture is reloaded after every successful send; the
						// picture-code field is not cleared here.
						captcha_layout.getCaptchaPic();
						
					}

					@Override
					public void failed(String errMsg) {
						// The reset happens only when a message is present. An empty errMsg leaves
						// the countdown running and the timestamp set.
						if (!TextUtils.isEmpty(errMsg)) {
							BaseToastV.getInstance(
									ThirdAccountBindActivity.this).showToastShort(
									errMsg);
							registerSecuritycodeBT.stopTimer();
							lastAuthCodeTimeRegist = 0L;
							register_captcha_et.setText("");
						}
					}

					@Override
					public void failed(String errMsg, String statusCode) {
						// The positive button reloads the captcha. Clicking it also dismisses the
						// dialog, so the dismiss listener then stops the timer and clears both the
						// phone and picture-code fields.
						if (ACCOUNT_HAS_REGIST.equals(statusCode)) {
							AlertDialog alertDialog = new AlertDialog.Builder(
									ThirdAccountBindActivity.this)
									.setTitle("提示")
									.setMessage(errMsg)
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													captcha_layout.getCaptchaPic();
												}
											}).create();
							
							alertDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									registerSecuritycodeBT.stopTimer();
									lastAuthCodeTimeRegist = 0L;
									phoneNumber.setText("");
									register_captcha_et.setText("");
								}
							});
							alertDialog.show();
						} else {
							// Any other status code resets the countdown and the picture code,
							// then shows errMsg as a toast, or a fixed fallback text when errMsg
							// is null.
							register_captcha_et.setText("");
							registerSecuritycodeBT.stopTimer();
							lastAuthCodeTimeRegist = 0L;
							String s = "获取验证码失败";
							if (errMsg != null) {
								s = errMsg;
							}
							BaseToastV.getInstance(
									ThirdAccountBindActivity.this).showToastShort(
									s);
						}
					}
				});
		executeExclude(getSecurityCodeTask);
	}

	
	/**
	 * Empty input and a pattern mismatch produce different toasts; passing isToast false checks
	 * silently. Example: 12812345678 fails because its second digit is 2.
	 */
	private boolean isAccountOK(String pattern,boolean isToast) {
		boolean isOK = false;
		String phoneNum = phoneNumber.getText().toString();
		if (TextUtils.isEmpty(phoneNum)) {
			if(isToast)
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_phone));
		} else if (!phoneNum.matches(pattern)) {
			if(isToast)
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_phone_err));
		} else {
			isOK = true;
		}
		return isOK;
	}

	/**
	 * Unlike the other checks, this one always shows a toast on failure, and it tests only for
	 * emptiness.
	 */
	private boolean isCaptchaOK() {
		String captchaText = register_captcha_et.getText().toString();
		if (TextUtils.isEmpty(captchaText)) {
			BaseToastV.getInstance(this).showToastShort("请输入图形验证码");
			return false;
		}
		return true;
	}
	
	private boolean isSecurityCodeOK(boolean isToast) {
		if (TextUtils.isEmpty(securitycodeValue.getText().toString())) {
			if(isToast)
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_sms));
			return false;

		}
		return true;
	}
	
	/**
	 * 判断密码
	 */
	private boolean isPasswordOK(boolean isToast) {

		// The trimmed length must be 6 to 16 inclusive. "abc12" (5 characters) and any
		// 17-character value get the same error toast.
		String passWord = passwordText.getText().toString().trim();

		if (TextUtils.isEmpty(passWord)) {
			if(isToast)
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_pass_please));
			return false;

		} else if (passWord.length() < 6) {
			if(isToast)
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_password_err));
			return false;
		} else if (passWord.length() > 16) {
			if(isToast)
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_password_err));
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是否勾选同意协议
	 */
	private boolean isCheckedAgreement() {
		if (!agreementCheckBox.isChecked()) {
			showToast(R.string.read_agree_deal);
			return false;
		}
		return true;
	}
	
	private void goToAccountRegg() {
		Intent intent = new Intent();
		intent.setClass(ThirdAccountBindActivity.this,
				UserLicenseAgreementActivity.class);
		startActivity(intent);
	}
	
	

	/**
	 * Builds and sends the bind request. Register mode checks phone, SMS code, password and
	 * agreement in that order, stops at the first failure, and sends login style 2 with the phone
	 * number as the account. Login mode checks its own two fields and sends style 1.
	 */
	private void thirdLogin(boolean isRegister){
		ThirdLoginReqDTO dto = new ThirdLoginReqDTO();
		if (isRegister) {
			if (!isAccountOK(elevenDigtalPattern,true) || !isSecurityCodeOK(true) || !isPasswordOK(true) || !isCheckedAgreement()) {
				return;
			}
			dto.setAccount(phoneNumber.getText().toString().trim());
			dto.setAuthCode(securitycodeValue.getText().toString().trim());
			dto.setLoginStyle(2);
			dto.setPwd(passwordText.getText().toString().trim());
		}else{
			String account = load_account.getText().toString().trim();
			String pass = load_password.getText().toString().trim();
			if(account.length()==0){
				BaseToast.getInstance(getApplicationContext(),R.string.input_account_first_please).show();
				return;
			}
			if(pass.length()==0){
				BaseToast.getInstance(getApplicationContext(),R.string.password_notnull).show();
				return;
			}
			// The trimmed password must be 6 to 16 characters, the same range isPasswordOK
			// enforces on the register form.
			if(pass.length()>0 && pass.length()<6){
				BaseToast.getInstance(getApplicationContext(),R.string.passlenth_less_6).show();
				return;
			}
			if(pass.length()>16){
				BaseToast.getInstance(getApplicationContext(),R.string.pass_lenth_morethan_16).show();
				return;
			}
			
			dto.setAccount(account);
			dto.setPwd(pass);
			dto.setLoginStyle(1);
		}
		
		// Fields shared by both modes: app id, third-party token, type, nickname and avatar URL.
		dto.setStrAppId(AppSystem.getInstance().getAppId());
		dto.setToken(thirdAppToken);
		dto.setAccountSrc(thirdAppType);
		dto.setName(nickname);
		dto.setImgUrl(headImageUrl);
		// The loading view stays up until a callback below or appLogin hides it. Every failure
		// path hides it before showing its toast.
		showLoading("帐号绑定中...", false);
		ClientThirdLogin cti = new ClientThirdLogin(dto,new ClientThirdLogin.ThirdLoginResult() {
			
			@Override
			public void onSucess(ThirdLoginResultDTO reasultDTO) {
				// Success requires the flag plus a non-empty account and password in the reply.
				// Anything else, including a null reply, is treated as failure.
				if (reasultDTO!=null && reasultDTO.isIsSuccess() && !TextUtils.isEmpty(reasultDTO.getAccount()) && !TextUtils.isEmpty(reasultDTO.getPWD())) {
					
					ThirdLoginCollect collect = new ThirdLoginCollect();
					collect.collectForBind(thirdAppType, 1);
					
					// Logs in with the credentials the server returned, not the ones typed into
					// the form.
					appLogin(reasultDTO.getAccount(),reasultDTO.getPWD());
				}else{
					ThirdLoginCollect collect = new ThirdLoginCollect();
					collect.collectForBind(thirdAppType, 3);
					
					hideLoading();
					BaseToast.getInstance(getApplicationContext(),"登录失败").show();
				}
			}
			
			@Override
			public void onError(String errorMsg) {
				ThirdLoginCollect collect = new ThirdLoginCollect();
				collect.collectForBind(thirdAppType, 3);
				
				hideLoading();
				BaseToast.getInstance(getApplicationContext(),"登录失败").show();
			}
		});
		cti.execute();
	}
	
	
	/**
	 * The third-party flag is saved before the login attempt, so it stays set even when the login
	 * fails. Only a successful login finishes the activity; on failure the user remains on the
	 * bind form.
	 */
	private void appLogin(String account,String pas){
		SharedPreferencesUtil.getInstance().setLastestLoginISThirdpart(true);
		
		new LoginTask(AppSystem.getInstance().getContext()).asyncLogin(account, pas, new LoginTask.ILoginResult() {
			
			@Override
			public void success(String userId,String busType) {
				hideLoading();
				BaseToast.getInstance(getApplicationContext(),"登录成功").show();
				finish();
			}
			
			@Override
			public void failed(String errorMessage) {
				hideLoading();
				BaseToast.getInstance(getApplicationContext(),"登录失败").show();
			}
		});
		
	}
	
	
	/**
	 * @param thirdAppToken  第三方登录账号的凭证信息
	 * @param headImageUrl 第三方登录账号的头像
	 * @param nickname 第三方登录账号的用户名
	 */
	public static void startActivity(Context context,String thirdAppToken, String headImageUrl,String nickname,int thirdAppType) {
		// These extra keys must match the ones read in onCreate. thirdAppType is always written
		// here, so the default of 3 in onCreate applies only when the activity is launched some
		// other way.
		Intent intent = new Intent(context, ThirdAccountBindActivity.class);
		intent.putExtra("thirdAppToken", thirdAppToken);
		intent.putExtra("headImageUrl", headImageUrl);
		intent.putExtra("nickname", nickname);
		intent.putExtra("thirdAppType", thirdAppType);
		
		context.startActivity(intent);
	}

	/**
	 * Records a collect event with code 2 and finishes directly instead of calling super.
	 */
	@Override
	public void onBackPressed() {
		
		ThirdLoginCollect collect = new ThirdLoginCollect();
		collect.collectForBind(thirdAppType,2);
		
		finish();
	}
	/**
	 * Static, so the countdown survives re-creation of this activity. A value of 0 means no
	 * countdown is pending, and each reset in the SMS callbacks sets it back to 0.
	 */
	public static long lastAuthCodeTimeRegist = 0L;
	/**
	 * Must start with 1, then one digit from 3 to 8, then end with exactly nine digits.
	 * Example: 13812345678 matches.
	 */
	private  String elevenDigtalPattern = "^[1][3-8]\\d{9}$";
	/**
	 * Countdown window in seconds, which onCreate compares with the time elapsed since
	 * lastAuthCodeTimeRegist.
	 */
	private int delayTime = 120;
}
