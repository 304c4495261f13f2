/*
 * Shows the chosen wash station and service with its points price and prepares the points-payment
 * order. The station, service and result info arrive as the serializable extras "station", "bs"
 * and "ri". The order combines the logged-in user id with their codes and the price. The confirm
 * button passes the order as "duihuan" to WashCarMessageSendActivity. The page stays registered on
 * EventBus while it lives, so a PaySuccess posted after payment also closes it.
 */
package com.mellavan.washcarlibary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.app.BaseActivity;
import com.mellavan.washcarlibary.bean.BusinessServices;
import com.mellavan.washcarlibary.bean.CommonStation;
import com.mellavan.washcarlibary.bean.DuiHuanWash;
import com.mellavan.washcarlibary.bean.PaySuccess;
import com.mellavan.washcarlibary.bean.ResultInfo;
import com.mellavan.washcarlibary.constans.Constans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情：所选洗车店与服务，确认后进入手机校验并以积分兑换
 */
public class WashCarOrderDetailsAcitivity extends BaseActivity {
    private DuiHuanWash duihuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcar_order_details);
        setTitleBarCenterText("订单详情");
        setTitlebarLeftImage(R.drawable.ic_back_red);
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        findViewById(R.id.btn_order_confirm).setOnClickListener(this);
        CommonStation station = (CommonStation) getIntent().getSerializableExtra("station");
        BusinessServices service = (BusinessServices) getIntent().getSerializableExtra("bs");
        ResultInfo resultInfo = (ResultInfo) getIntent().getSerializableExtra("ri");
        ((TextView) findViewById(R.id.tv_order_shop)).setText(station.getShortname());
        ((TextView) findViewById(R.id.tv_order_address)).setText(station.getAddress());
        ((TextView) findViewById(R.id.tv_order_service)).setText(service.getServiceClassName());
        ((TextView) findViewById(R.id.tv_order_score)).setText(service.getScore() + "积分");
        // The order is built once here, so every confirm sends the values read at creation,
        // including Constans.userId as it was at that moment.
        duihuan = new DuiHuanWash(Constans.userId, station.getStnid(), resultInfo.getBuid(),
                service.getProductCode(), service.getScore());
        // Paired with the unregister in onDestroy; without this registration, PaySuccess events
        // would not reach onMyEvent.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(PaySuccess paySuccess) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_titlebar_left) {
            finish();
        } else if (v.getId() == R.id.btn_order_confirm) {
            Intent intent = new Intent(this, WashCarMessageSendActivity.class);
            intent.putExtra("duihuan", duihuan);
            startActivity(intent);
        }
    }

    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
