/*
 * Shows a list of trial menu entries. onCreate shows a loading dialog and asks the controller for
 * data, and the result returns as a YiJieTestMenuUpdateEvent to onEventMainThread. On success the
 * list is filled or refreshed from the model. On failure a retry view appears when offline, or the
 * screen closes with a toast when online. model and controller are set only in getIBaseModel and
 * getIBaseController, so both must run before getInitData or onEventMainThread use them. Tapping a
 * row passes its JHMenuItem to DefaultMenuClickHandler.
 */
package com.jh.qgp.yijie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.yijie.test.YiJieTestAdapter;
import com.jh.qgp.yijie.test.YiJieTestController;
import com.jh.qgp.yijie.test.YiJieTestMenuUpdateEvent;
import com.jh.qgp.yijie.test.YiJieTestModel;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

/**
 * 新功能抢先用界面
 */
public class QGPYiJieTestActivity extends BaseQGPActivity implements View.OnClickListener {

	private TextView titleTV;
	private Button backButton;
	private ImageButton saveButton;
	private ListView yijie_test_lv;
	private YiJieTestAdapter adapter;
	private View no_netWork;
	private Button qgp_nonetwork_clickagain;

	YiJieTestController controller;
	YiJieTestModel model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_yijie_test);
		getInitData();
	}

	/**
	 * 获取初始数据
	 */
	private void getInitData() {
		showLoaddingDialog();
		// The retry button calls this too; the dialog is dismissed only when an event with a
		// matching tag arrives.
		controller.getInitInfo();
	}

	@Override
	public void getViews() {
		backButton = (Button) findViewById(R.id.include_nav_save_button_return);
		titleTV = (TextView) findViewById(R.id.include_nav_textview_title);
		saveButton = (ImageButton) findViewById(R.id.include_nav_save_button_save);
		yijie_test_lv = (ListView) findViewById(R.id.yijie_test_lv);
		no_netWork=findViewById(R.id.qgp_nonetwork);
		qgp_nonetwork_clickagain = (Button) findViewById(R.id.qgp_nonetwork_clickagain);
	}

	@Override
	public void setViews() {
		saveButton.setVisibility(View.GONE);
		titleTV.setText("新功能抢先用");
	}

	@Override
	public void setListeners() {
		backButton.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		yijie_test_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the tapped row's item back from the adapter, which was built from
				// model.getMenuInfo, and casts it to JHMenuItem.
				JHMenuItem menuItem = (JHMenuItem) yijie_test_lv.getAdapter().getItem(position);
				new DefaultMenuClickHandler().click(QGPYiJieTestActivity.this, menuItem);
			}
		});
	}

	@Override
	public IBaseModel getIBaseModel() {
		model = new YiJieTestModel();
		return model;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		controller = new YiJieTestController(this);
		return controller;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.include_nav_save_button_return) {// 返回按钮
			finish();
		}else if(v.getId() == R.id.qgp_nonetwork_clickagain){//再次加载
			getInitData();
		}
	}

	/**
	 * 类目数据请求回调方法
	 */
	public void onEventMainThread(YiJieTestMenuUpdateEvent event) {
		// Events whose tag is not this screen's model are ignored, and the loading dialog stays up
		// for them.
		if (model.equals(event.getTag())) {
			dissmissLoaddingDialog();
			if (event.isSuccess()) {
				no_netWork.setVisibility(View.GONE);
				// Both views are reset here because an earlier failure may have left the
				// no-network view showing.
				yijie_test_lv.setVisibility(View.VISIBLE);
				handleSuccess();
			} else {
				handleFailed();
			}
		}
	}

	private void handleSuccess() {
		// The adapter is created on the first success and only given new data on later ones, for
		// example after a retry.
		if (adapter == null) {
			adapter = new YiJieTestAdapter(this, model.getMenuInfo());
			yijie_test_lv.setAdapter(adapter);
		} else {
			adapter.notifyDataChanged(model.getMenuInfo());
		}
	}

	/**
	 * 获取类目信息失败：无网络时显示无网络界面，否则显示提示信息并finish界面
	 */
	private void handleFailed() {
		if (!NetUtils.isNetworkConnected(this)) {
			// The loading dialog is already dismissed, so this view and its retry button are all
			// the user sees until they tap again.
			no_netWork.setVisibility(View.VISIBLE);
		} else {
			BaseToastV.getInstance(this).showToastShort("新功能抢先体验暂时关闭...");
			finish();
		}
	}
}
