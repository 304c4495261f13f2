/*
 * Confirms a points exchange. It shows the points used from the long extra "scord" and the wash
 * code from "rechargePwd"; a missing points extra shows 0, and a missing code shows "null". Every
 * click finishes the page, so the back image and the finish button both close it.
 */
package com.mellavan.washcarlibary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.app.BaseActivity;

/**
 * 兑换成功：显示消耗的积分与洗车兑换码
 */
public class WashCarOrderSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcar_order_success);
        setTitleBarCenterText("兑换成功");
        setTitlebarLeftImage(R.drawable.ic_back_red);
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        findViewById(R.id.btn_order_finish).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_order_score)).setText("已使用" + getIntent().getLongExtra("scord", 0) + "积分");
        ((TextView) findViewById(R.id.tv_recharge_pwd)).setText("兑换码：" + getIntent().getStringExtra("rechargePwd"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
    }
}
