package com.jh.framework.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jh.eventControler.EventControler;

/**
 * A screen built from a model, a controller and the event bus: onCreate takes the model and the
 * controller once each, hands the model to the controller and registers the screen on the bus;
 * setContentView then runs getViews(), setViews() and setListeners(). Any of the three may be null.
 */
public abstract class IBaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IBaseModel model = getIBaseModel();
		IBaseActivityController controller = getIBaseController();
		if (controller != null) {
			controller.setmIBaseModel(model);
		}
		EventControler eventControler = getEventControler();
		if (eventControler != null) {
			eventControler.register(this);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		getViews();
		setViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		EventControler eventControler = getEventControler();
		if (eventControler != null) {
			eventControler.unregister(this);
		}
		super.onDestroy();
	}

	public abstract void getViews();

	public abstract void setViews();

	public abstract void setListeners();

	public abstract IBaseModel getIBaseModel();

	public abstract IBaseActivityController getIBaseController();

	public abstract EventControler getEventControler();
}
