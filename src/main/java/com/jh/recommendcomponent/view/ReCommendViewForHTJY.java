/*
 * Shows a titled horizontal strip of goods that come from a change-utils it is handed after
 * construction. Calls to getData record the load type and pass the request on to the change-utils.
 * The change-utils then reports back through showWebFailed, showNoDataView or showView, and only
 * showView on success touches the adapter. The change-utils is registered on the event bus while
 * the view is attached, so setChageUtils must be called before the view is attached.
 */
package com.jh.recommendcomponent.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecyclerViewHAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * 推荐商品(水平列表): the recommended goods of its change-utils, price and picture each
 * (RecyclerViewHAdapter), under the title componentName, with top and bottom padding. While
 * attached it registers its change-utils for the refresh events.
 */
public class ReCommendViewForHTJY extends LinearLayout implements IViewAction, IViewInit {
	private RecyclerView recyclerView;
	private LinearLayout ll_recommend_htjy;
	private RecyclerViewHAdapter adapter;
	/**
	 * The load type most recently requested through getData; showView uses it to tell a next-page
	 * load from the others.
	 */
	private ActionTypeEnum actionType;
	/**
	 * The change-utils this view forwards requests to and registers on the event bus; it stays
	 * null until setChageUtils.
	 */
	private IViewAction iViewAction;
	private IViewCallBack callBack;

	public ReCommendViewForHTJY(Context context, String business, String componentName, IViewCallBack callBack) {
		// Uses no extra top or bottom padding.
		this(context, business, componentName, callBack, 0, 0);
	}

	public ReCommendViewForHTJY(Context context, String business, String componentName, IViewCallBack callBack,
			int top, int bottom) {
		super(context);
		this.callBack = callBack;
		// Inflates straight into this LinearLayout, so the layout's views become this view's
		// children.
		LayoutInflater.from(context).inflate(R.layout.view_recomm_htjy, this, true);
		setPadding(0, top, 0, bottom);
		// An empty or null componentName leaves the title the layout already has.
		if (!TextUtils.isEmpty(componentName)) {
			((TextView) findViewById(R.id.tv_view_recomm_htjy_title)).setText(componentName);
		}
		ll_recommend_htjy = (LinearLayout) findViewById(R.id.ll_recommend_htjy);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview_horizontal_htjy);
		// Lays the goods out in one scrolling row instead of the default vertical list.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void showWebFailed() {
		// Hides only the list; the title block and the host's visibility stay as they were.
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	public void showNoDataView(String errMsg) {
		// Hides the whole block and, when a host callback was given, asks the host to hide this
		// component too.
		ll_recommend_htjy.setVisibility(View.GONE);
		if (callBack != null) {
			callBack.setGone();
		}
	}

	@Override
	public void showView(boolean isAutoLoadMore, boolean isSuccess, String errMsg) {
		if (callBack != null) {
			callBack.setVisible();
		}
		ll_recommend_htjy.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);
		// A failed load only makes the view visible again and leaves the adapter's contents alone.
		if (isSuccess) {
			if (adapter == null) {
				// The first successful load builds the adapter around the change-utils rather than
				// this view, since this view keeps no items itself.
				adapter = new RecyclerViewHAdapter(getContext(), iViewAction);
				recyclerView.setAdapter(adapter);
			} else if (!ActionTypeEnum.UP_LOAD.equals(actionType)) {
				recyclerView.setAdapter(adapter);
			}
			// the end mark follows the last goods once there is nothing more to load
			adapter.setShow(!isAutoLoadMore);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void getData(Object reqDto) {
		// The request object must be an ActionTypeEnum; any other type fails this cast with a
		// ClassCastException.
		actionType = (ActionTypeEnum) reqDto;
		if (iViewAction != null) {
			iViewAction.getData(reqDto);
		}
	}

	@Override
	public IDataBind getDataBind() {
		// This view holds no items, so it returns null here and in the two methods below.
		return null;
	}

	@Override
	public ViewDisPlayDTO getItemDataBind(int position) {
		return null;
	}

	@Override
	public String getHomeAppid() {
		return null;
	}

	@Override
	public void setChageUtils(Object iViewAction) {
		// The argument must implement IViewAction, or this cast throws.
		this.iViewAction = (IViewAction) iViewAction;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (iViewAction != null) {
			// Registering on attach and unregistering on detach keeps refresh events flowing to
			// the change-utils only while the view is on screen.
			EventControler.getDefault().register(iViewAction);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (iViewAction != null) {
			EventControler.getDefault().unregister(iViewAction);
		}
	}
}
