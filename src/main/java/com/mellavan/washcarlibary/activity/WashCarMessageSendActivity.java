/*
 * Confirms a points-exchange payment with an SMS code before submitting it. The DuiHuanWash order
 * arrives as an intent extra, and the phone number comes from Constans.phoneNumber and is shown
 * masked. Tapping the send text requests an SMS through BaseActivity's startBaseGoServerThread;
 * when that succeeds, a 60-second TimeCount blocks resending. Tapping OK sends the typed code for
 * checking, and a reply code of "0" triggers getData. getData posts the order through HttpUtil
 * and, on success, opens WashCarOrderSuccessActivity, posts PaySuccess on EventBus and finishes.
 * The activity also subscribes to PaySuccess itself.
 */
package com.mellavan.washcarlibary.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.app.BaseActivity;
import com.mellavan.washcarlibary.bean.CommonResponse;
import com.mellavan.washcarlibary.bean.DuiHuanWash;
import com.mellavan.washcarlibary.bean.MobileDataInfo;
import com.mellavan.washcarlibary.bean.PaySuccess;
import com.mellavan.washcarlibary.constans.Constans;
import com.mellavan.washcarlibary.utils.HttpUtil;
import com.mellavan.washcarlibary.utils.UIHelper;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WashCarMessageSendActivity extends BaseActivity {
    private static final String TAG = "WashCarMessageSendActivity";
    private String verification_code;
    private EditText input_phone_edit;
    private TextView send_verification_code_text;
    /**
     * Created in initLogic during onCreate; onDestroy cancels it unconditionally.
     */
    private TimeCount timer;
    private String phoneNum;
    private ProgressDialog ajaxDialog;
    /**
     * Order passed in by the caller; getData serializes it as the payment data and reads its score
     * for the success screen.
     */
    private DuiHuanWash duihuan = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcar_pay_confirm);
        init();
        initViews();
        initLogic();
        // Registered here and unregistered in onDestroy, so events are delivered only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(PaySuccess paySuccess) {
        if (paySuccess != null){
            // The matching action finishes this screen, including the event this activity posts
            // itself after paying. Any other action removes "orderPrice" from the "order"
            // preferences, synchronously through commit.
            if (paySuccess.getAction().equals("bjsy.wx.pay.success")){
                finish();
            }else {
                SharedPreferences preferences = getSharedPreferences("order", MODE_PRIVATE);
                preferences.edit().remove("orderPrice").commit();
            }
        }
    }

    private void init() {
        duihuan = (DuiHuanWash) getIntent().getSerializableExtra("duihuan");
    }

    private void initLogic() {
        timer = new TimeCount(60000, 1000);
        phoneNum = Constans.phoneNumber;
        // Keeps the first three and last four of eleven consecutive digits; for example
        // "12345678901" becomes "123****8901".
        String reg = "(\\d{3})\\d{4}(\\d{4})";
        String newN = phoneNum.replaceAll(reg, "$1****$2");
        TextView tv_text = findViewById(R.id.tv_text);
        tv_text.setText("验证码将发送到您" + newN + "的手机上，请注意查收");
    }


    private void initViews() {
        initTopBar();
    }

    private void initTopBar() {
        setTitleBarCenterText("手机校验");
        setTitlebarLeftImage(R.drawable.ic_back_red);
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        send_verification_code_text = (TextView) findViewById(R.id.send_verification_code_text);
        send_verification_code_text.setOnClickListener(this);
        input_phone_edit = (EditText) findViewById(R.id.input_phone_edit);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs before the ids below are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_titlebar_left){
            onBackPressed();
        }else if (id == R.id.btn_ok){
            startCheck();
        }else if (id == R.id.send_verification_code_text){
            //重新获取验证码
            startGoServerMessageVerify(phoneNum);
        }
    }


    /**
     * 开始校验验证码
     */
    private void startCheck() {
        String my_verify_code = input_phone_edit.getText().toString();
        if (TextUtils.isEmpty(my_verify_code)) {
            SendMessage(handler, MSG_TOAST, false, "验证码不能为空");
        } else {
            MobileDataInfo request = new MobileDataInfo();
            // The phone number and typed code are packed into a JSON string, which becomes the
            // data field of the request alongside the service code.
            Map<String, String> hearder = new HashMap<String, String>();
            hearder.put("phoneNo", phoneNum);
            hearder.put("phoneCode",my_verify_code);
            Gson gson = new Gson();
            String header_json = gson.toJson(hearder);
            request.setData(header_json);
            request.setServiceCode("com.ptpec.mobile.service.bjhttp.BjAppLoginService,mobilecodeVerify");
            startBaseGoServerThread(gson.toJson(request), API_TYPE_VERIFY_MOBILE_CODE, this, false);
        }
    }


    /**
     * 提交积分兑换支付
     */
    private void getData() {
        try {
            // The dialog stays up until either the success or the failure callback dismisses it.
            ajaxDialog = UIHelper.createProgressDialog(WashCarMessageSendActivity.this, null, "正在支付", false);
            ajaxDialog.show();
            JSONObject json = new JSONObject();
            // data holds the order as a JSON string nested inside the outer JSON, not as a nested
            // object.
            json.put("data", new Gson().toJson(duihuan));
            json.put("serviceCode", "com.ptpec.mobile.service.bjhttp.BjAppLoginService,payScore");
            HttpUtil.post(WashCarMessageSendActivity.this, json.toString(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (ajaxDialog != null) {
                        ajaxDialog.dismiss();
                        Log.e("bugtest", "statusCode=" + statusCode);

                    }
                    Log.e("bugtest", "statusCode=" + statusCode);
                    if (statusCode == 200) {
                        try {
                            Log.e("error","json received");
                            // A positive code means failure with its message under "error".
                            // Otherwise "success" holds a JSON string carrying rechargePwd, and a
                            // missing key lands in the catch and shows the payment-failed toast.
                            if (response.getInt("code") > 0) {
                                Toast.makeText(WashCarMessageSendActivity.this, response.getString("error"), Toast.LENGTH_SHORT).show();
                                Log.e("error","4444---code");

                            } else {
                                Log.e("error","1111---code");

                                String success = response.getString("success");
                                JSONObject jsonObject = new JSONObject(success);
                                String rechargePwd = jsonObject.getString("rechargePwd");
                                Intent intent = new Intent(WashCarMessageSendActivity.this, WashCarOrderSuccessActivity.class);
                                intent.putExtra("rechargePwd", rechargePwd);
                                intent.putExtra("scord", duihuan.getScore());
                                // The event also reaches this activity's own onMyEvent, whose
                                // matching action finishes it.
                                paySuccess();
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (ajaxDialog != null) {
                        ajaxDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void paySuccess() {
        EventBus.getDefault().post(new PaySuccess("bjsy.wx.pay.success"));
    }


    /**
     * 开始请求获取短信验证码 60秒后可重新获取
     *
     * @param mobile
     */
    private void startGoServerMessageVerify(String mobile) {
        // An empty number only shows a toast and sends nothing.
        if (TextUtils.isEmpty(mobile)) {
            SendMessage(handler, MSG_TOAST, false, "手机号为空");
        } else {
            MobileDataInfo request = new MobileDataInfo();
            // Unlike the verify request, data here is the bare phone string.
            request.setData(mobile);
            request.setServiceCode("com.ptpec.mobile.service.bjhttp.BjAppLoginService,mobileVerify");
            startBaseGoServerThread(gson.toJson(request), API_TYPE_GET_REGISTERED_CODE_BY_MOBILE, this, true);
        }
    }

    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
        // Replies are processed only when BaseActivity's handler returns true for them.
        if (super.httpMessageBaseHandler(api_type, flag_ResultNotNUll, json_result)) {
            final String code = "code";
            CommonResponse response = null;
            switch (api_type) {
                case API_TYPE_GET_REGISTERED_CODE_BY_MOBILE://短信验证码
                    try {
                        response = gson.fromJson(json_result, CommonResponse.class);
                        if (response != null) {
                            // Only code 0 counts as sent and starts the resend countdown; other
                            // codes pass silently. The progress dialog is dismissed in every case,
                            // including a parse failure.
                            if (response.getCode() == 0) {
                                SendMessage(handler, MSG_TOAST, 0, 0, "发送验证码成功");
                                verification_code = response.getSuccess();
                                timer.start();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    SendMessage(handler, MSG_DISMISS_PROGRESS, 0, 0, null);
                    break;
                case API_TYPE_VERIFY_MOBILE_CODE:
                    // An empty reply is ignored. getString turns a numeric 0 into "0", so both
                    // forms pass the check.
                    if (!TextUtils.isEmpty(json_result)) {
                        try {
                            JSONObject jsonObect = new JSONObject(json_result);
                            String codes = jsonObect.getString(code);
                            if ("0".equals(codes)) {
                                SendMessage(handler, MSG_TOAST, false, "验证码校验成功");
                                getData();
                            }else {
                                SendMessage(handler, MSG_TOAST, false, "验证码校验失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }

        }
    }


    /*
    定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Counts down in whole seconds on the send text and keeps it unclickable until the time
         * runs out.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            send_verification_code_text.setText("重新验证");
            // The send text becomes clickable again only when the countdown ends.
            send_verification_code_text.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send_verification_code_text.setClickable(false);
            // Integer division drops the fraction; for example 42500 ms left shows as 42.
            send_verification_code_text.setText(millisUntilFinished / 1000 + "秒后获取");

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not update the views after destroy.
        timer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
