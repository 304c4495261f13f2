/*
 * Lets the user pick a service item and an oil category from a bottom popup with a scrolling
 * picker, then returns both picks to the caller. onCreate fills the two text views from intent
 * extras and starts a request whose response fills the name array of service items. Tapping either
 * text view sets isItem and builds a new popup, which loads either that array or a fixed category
 * list into the picker. The picker listener keeps currentPickers up to date, and confirm copies it
 * into the text view that isItem selects. Search returns both texts with result code 2 and closes
 * the activity.
 */
package com.mellavan.washcarlibary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.bean.GasStationSelectInfo;
import com.mellavan.washcarlibary.bean.Pickers;
import com.mellavan.washcarlibary.utils.GsonUtils;
import com.mellavan.washcarlibary.utils.HttpUtil;
import com.mellavan.washcarlibary.utils.JsonUtil;
import com.mellavan.washcarlibary.view.PickerScrollView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GasStationSelectActivity extends Activity implements View.OnClickListener {

    private PopupWindow popupWindow;
    private TextView tv_item, tv_oil_category;
    /**
     * Set by whichever text view was tapped; it is read when the popup is built (title and data)
     * and again on confirm, so it decides which text view receives the pick.
     */
    private boolean isItem = true;
    private Button btn_cancel, btn_search;

    private PickerScrollView pickerscrlllview;
    /**
     * Shared between the popup loaders, the picker listener and the confirm button; each popup
     * load resets it before the user can tap confirm.
     */
    private Pickers currentPickers;
    /**
     * Filled only by a successful response with a non-empty list, so it stays null until then and
     * the item popup shows no entries.
     */
    private String name[];
    private String[] id_2;
    private List<Pickers> list;
    private Button bt_scrollchoose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gasstation);
        String item = getIntent().getStringExtra("item");
        String category = getIntent().getStringExtra("category");

        tv_item = findViewById(R.id.tv_item);
        tv_oil_category = findViewById(R.id.tv_oil_category);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_search = findViewById(R.id.btn_search);

        tv_item.setText(item);
        tv_oil_category.setText(category);

        btn_cancel.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isItem = true;
                initPopupWindow();
            }
        });
        tv_oil_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isItem = false;
                initPopupWindow();
            }
        });

        // The request is asynchronous, so a popup opened before the response arrives still finds
        // name null.
        initData();
    }

    /**
     * 查询服务项目列表
     */
    private void initData() {

        // The body nests JSON inside JSON: "data" holds the condition map already serialized to a
        // string, and "serviceCode" names the remote method to call.
        Map<String, String> conditionMap = new HashMap<String, String>();
        conditionMap.put("tenantid", "YOUR_TENANT_ID");
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("data", GsonUtils.parseToJson(conditionMap));
        dataMap.put("serviceCode", "com.ptpec.mobile.service.bjhttp.ToMobileFromCmiMemInfoService,findServiceItems");
        String param = GsonUtils.parseToJson(dataMap);

        HttpUtil.post(this, param, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    try {

                        // The "success" field is itself a JSON string holding the list of item
                        // names, so it is parsed a second time below.
                        GasStationSelectInfo gasStationSelectInfo = JsonUtil.parseJsonToBean(response.toString(), GasStationSelectInfo.class);
                        String success = gasStationSelectInfo.getSuccess();
                        List<String> list = JsonUtil.parseJsonToList(success, new TypeToken<List<String>>() {
                        }.getType());
                        // A null or empty list leaves name as it was.
                        if (list != null && list.size() > 0) {
                            name = new String[list.size()];
                            list.toArray(name);
                        }


                    } catch (JsonSyntaxException e) {
                        // Parse errors are only logged, and name keeps its previous value.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Finishing whenever the activity stops means it does not stay in the back stack once it
        // is no longer visible, for example when the user leaves the app.
        finish();
    }

    protected void initPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.gasstation_pop, null);
        // Passing true makes the popup focusable, so it receives touches and the back key while it
        // is shown.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        // 在底部显示
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.gasstation_activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new popupDismissListener());
        TextView tv_pop_cancel = popupWindowView.findViewById(R.id.tv_pop_cancel);
        TextView tv_pop_confirm = popupWindowView.findViewById(R.id.tv_pop_confirm);
        TextView tv_pop_category = popupWindowView.findViewById(R.id.tv_pop_category);

        if (isItem) {
            tv_pop_category.setText("服务项目");
        } else {
            tv_pop_category.setText("油品种类");
        }


        // 滑动选择控件
        pickerscrlllview = (PickerScrollView) popupWindowView.findViewById(R.id.picker);
        pickerscrlllview.setOnSelectListener(pickerListener);
        // currentPickers is non-null here because initItemData or initCategoryData sets it before
        // this listener can fire.
        tv_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isItem) {
                    tv_item.setText(currentPickers.getShowConetnt());
                } else {
                    tv_oil_category.setText(currentPickers.getShowConetnt());
                }

                popupWindow.dismiss();
            }
        });

        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // The picker is filled after the popup is already showing; a new PickerScrollView is
        // inflated each time, so earlier data is not reused.
        if (isItem) {
            initItemData();
        } else {
            initCategoryData();
        }

    }

    // 滑动控件监听
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        @Override
        public void onSelect(Pickers pickers) {
            // Called as the picker's selection changes; confirm reads only the last value stored
            // here.
            currentPickers = pickers;
            Log.e("bugtest", "onSelect: " + currentPickers.getShowConetnt());
        }
    };

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); the dismiss
     * listener passes 1f to restore full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_cancel) {
            finish();
        } else if (v.getId() == R.id.btn_search) {
            // The caller must read the exact extra keys used here to get the two texts.
            Intent intent = new Intent();
            intent.putExtra("item", tv_item.getText().toString());
            intent.putExtra("cagetory", tv_oil_category.getText().toString());
            // Result code 2, not RESULT_OK, is how the caller tells a search from a cancel, which
            // sets no result.
            setResult(2, intent);
            finish();
        }
    }

    private void initItemData() {
        List<Pickers> list = new ArrayList<Pickers>();
        // Fallback used when no names have arrived: confirming then writes the current item text
        // back unchanged.
        currentPickers = new Pickers(tv_item.getText().toString());
        if (name != null && name.length > 0) {

            for (int i = 0; i < name.length; i++) {
                list.add(new Pickers(name[i]));
            }
            // Preselects the first entry, so with names {"A", "B"} confirming without scrolling
            // sets the item text to "A".
            currentPickers = list.get(0);
            pickerscrlllview.setData(list);
            pickerscrlllview.setSelected(0);
        }

    }

    private void initCategoryData() {
        List<Pickers> list = new ArrayList<Pickers>();
        // 局部数组，不覆盖服务项目列表
        String[] name = {"请选择", "92号汽油", "95号汽油", "98号汽油", "0号柴油", "-10号柴油", "-20号柴油"};
        for (int i = 0; i < name.length; i++) {
            list.add(new Pickers(name[i]));
        }
        // The first entry, "请选择", is preselected, so confirming without scrolling writes that
        // placeholder into the category text.
        currentPickers = list.get(0);
        pickerscrlllview.setData(list);
        pickerscrlllview.setSelected(0);

    }
}
