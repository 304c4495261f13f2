/*
 * A two-column grid list of recommended items that a template engine drives through IViewAction,
 * in the same way as the horizontal strip: getData records the request type and forwards it to a
 * delegate, and showView, showNoDataView and showWebFailed update the view. After each of these
 * three callbacks, notifyRefreshListener posts a ListViewEvent on EventControler telling listeners
 * whether the footer counts as loaded. The adapter reports item sizes back through
 * setGridViewSize, which resizes this view. Pull refresh arrives through refreshList, and login
 * broadcasts trigger reloads. Event and login registration follow the window attach and detach
 * lifecycle.
 */
package com.jh.recommendcomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecyclerViewVAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IGridViewSize;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.GridSpacingItemDecoration;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.util.DensityUtil;
import com.jh.view.IListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 垂直布局的RecyclerView
 */
public class RecyclerViewV extends LinearLayout implements IViewAction,
		IViewInit, IListView, IGridViewSize, LoginCallback {
	private RecyclerView recyclerView;
	private RecyclerViewVAdapter adapter;
	private ActionTypeEnum actionType;
	private IViewAction iViewAction;
	private IChageUtilsInit iChageUtilsInit;
	/**
	 * Sent as the loaded flag of every ListViewEvent. It is true after a no-data result, or when
	 * the last result allows auto load-more.
	 */
	private boolean isShowFootView = false;
	private TextView no_data_text = null;
	private boolean isAutoLoadMore;
	/**
	 * Inflated without a parent and handed out through getFooterView; this class never adds it to
	 * its own layout.
	 */
	private View footerView;
	private Context mContext;
	/**
	 * Title text, set only by the business constructor before initView reads it.
	 */
	private String ColName;

	public RecyclerViewV(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public RecyclerViewV(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	@SuppressLint("NewApi")
	public RecyclerViewV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	public RecyclerViewV(Context context, String business) {
		super(context);
		ColName = business;
		mContext = context;
		initView(context);
	}

	public void setiChageUtilsInit(IChageUtilsInit iChageUtilsInit) {
		this.iChageUtilsInit = iChageUtilsInit;
	}

	// 初始化view
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_my_v, this, true);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// For example, a 1080-pixel-wide display gives initial layout params of 1080 by 270.
		// setGridViewSize later replaces them.
		int width = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, width / 4);
		layoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(layoutParams);
		initVertical(context, view);
	}

	private void initVertical(Context context, View view) {
		footerView = View.inflate(context, R.layout.item_list_footer_related,
				null);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal);
		// Searched on this view itself, which works because the layout was inflated into this
		// view.
		TextView colNameTV = (TextView) findViewById(R.id.tv_view_recomm_htjy_title);
		if (!TextUtils.isEmpty(ColName)) {
			colNameTV.setText(ColName);
		}
		no_data_text = (TextView) view.findViewById(R.id.no_data_text);
		// Final so the scroll listener below can reach the same manager without casting.
		final GridLayoutManager layoutManager = new GridLayoutManager(context,
				2);
		// 设置布局管理器
		recyclerView.setLayoutManager(layoutManager);
		// 设置增加或删除条目的动画
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 13,
				true, 2));
		// Unlike the horizontal strip, load-more is attached for every business, and there is no
		// exception guard.
		recyclerView
				.setOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(
							RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						if (newState == RecyclerView.SCROLL_STATE_IDLE) {
							int lastVisiblePosition = layoutManager
									.findLastVisibleItemPosition();
							// With 10 items and a last visible position of 9, 9 >= 9 is true and a
							// page is requested. An empty grid gives -1 >= -1 and passes too.
							if (lastVisiblePosition >= layoutManager
									.getItemCount() - 1) {
								/**
								 * 滑到最后，自动加载更多
								 */
								if (RecyclerViewV.this.isAutoLoadMore) {
									getData(ActionTypeEnum.UP_LOAD);
								}
							}

						}
					}
				});
	}

	/**
	 * 网络加载错误时,模板引擎回调该方法
	 */
	@Override
	public void showWebFailed() {
		// Leaves the list as it is and only re-posts the event with the current footer flag.
		notifyRefreshListener();
	}

	/**
	 * 当数据不存在,模板引擎回调该方法
	 */
	@Override
	public void showNoDataView(String errMsg) {
		recyclerView.setVisibility(View.GONE);
		no_data_text.setVisibility(View.VISIBLE);
		// Marks the footer as loaded so listeners treat the list as finished.
		isShowFootView = true;
		notifyRefreshListener();
	}

	/**
	 * 当数据存在,模板引擎回调该方法
	 */
	@Override
	public void showView(boolean isAutoLoadMore, boolean isSuccess,
			String errMsg) {
		// 成功后加载全部
		isShowFootView = false;
		this.isAutoLoadMore = isAutoLoadMore;
		if (isAutoLoadMore) {
			isShowFootView = true;
		}

		// 显示View
		recyclerView.setVisibility(View.VISIBLE);
		no_data_text.setVisibility(View.GONE);
		if (isSuccess) {
			if (null == adapter) {
				adapter = new RecyclerViewVAdapter(mContext, iViewAction);
				// Gives the adapter this view as its size callback before the initial
				// setGridViewSize call.
				adapter.setGridViewSize(this);
				recyclerView.setAdapter(adapter);
				adapter.setGridViewSize();
			} else {
				// Paging only notifies, keeping the scroll position. Other requests re-set the
				// adapter and then notify.
				if (ActionTypeEnum.UP_LOAD.equals(actionType)) {
					adapter.notifyDataSetChanged();
				} else {
					recyclerView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				adapter.setGridViewSize();
			}

		}
		// Runs even when isSuccess is false, so listeners hear about every result.
		notifyRefreshListener();
	}

	/**
	 * 模板引擎调用该方法向子View进行数据请求
	 */
	@Override
	public void getData(Object reqDto) {
		// The stored type decides how showView treats the next result. Any object other than an
		// ActionTypeEnum throws ClassCastException.
		actionType = (ActionTypeEnum) reqDto;
		if (null != iViewAction) {
			iViewAction.getData(reqDto);
		}
	}

	@Override
	public IDataBind getDataBind() {
		return null;
	}

	@Override
	public String getHomeAppid() {
		return null;
	}

	@Override
	public void setChageUtils(Object iViewAction) {
		this.iViewAction = (IViewAction) iViewAction;
	}

	@Override
	public ViewDisPlayDTO getItemDataBind(int position) {
		return null;
	}

	@Override
	public void changeData(String Business) {

	}

	@Override
	public void refreshList(int requestCode) {
		// Code 1 requests a DOWN_LOAD refresh and code 2 requests an UP_LOAD page. Other codes, or
		// a missing delegate, do nothing.
		if (requestCode == 1) {
			if (null != iViewAction) {
				getData(ActionTypeEnum.DOWN_LOAD);
			}
		} else if (requestCode == 2) {
			if (null != iViewAction) {
				getData(ActionTypeEnum.UP_LOAD);
			}
		}
	}

	@Override
	public void setItemClick() {

	}

	@Override
	public void unregister() {
		if (iChageUtilsInit != null) {
			// Balances register; if iChageUtilsInit is replaced while attached, the old object
			// stays registered.
			EventControler.getDefault().unregister(iChageUtilsInit);
		}

	}

	public void register() {
		if (iChageUtilsInit != null) {
			EventControler.getDefault().register(iChageUtilsInit);
		}
	}

	@Override
	public void setListView(String location) {
	}

	@Override
	public View getFooterView() {
		return footerView;
	}

	public void notifyRefreshListener() {
		// Every event carries an empty string, zero and success set to true; only the loaded flag
		// varies.
		ListViewEvent lEvent = new ListViewEvent("", 0);
		lEvent.setSuccess(true);
		lEvent.setLoaded(isShowFootView);
		EventControler.getDefault().post(lEvent);
	}

	@Override
	public void setGridViewSize(int width, int height) {
		try {
			// The width argument is ignored. Height is 46.3dp plus the reported height, so a
			// 300-pixel item at density 2 gives 93 + 300 = 393 pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
							mContext, 46.3f) + height);
			this.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void logout(String userId) {

	}

	@Override
	public void login(String userId, boolean isAnon) {
		// Unlike the horizontal strip, an anonymous login triggers no reload. A payload that fails
		// to parse is logged, and the INIT_LOAD still runs.
		if (!isAnon) {
			try {
				JSONObject object = new JSONObject(userId);
				String userIds = object.getString("userId");
				// 保存userid 以供登录调用刷新数据接口时传送参数
				UserIdUtils.getInstance(mContext).saveUserId(userIds);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			getData(ActionTypeEnum.INIT_LOAD);
		}
	}

	@Override
	public void loginCancel() {
	}

	/**
	 * recycleview在scrollview里面，滑动不流畅问题
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// All three handled actions pass false, which leaves the parent able to intercept; the
		// view's own interception is LinearLayout's default.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}

		if (ev.getAction() == MotionEvent.ACTION_UP) {// 当手指离开listview的时候，让父控件拦截我们的事件
			getParent().requestDisallowInterceptTouchEvent(false);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {// 当手指在listview上面移动的时候，拦截我们的事件
			getParent().requestDisallowInterceptTouchEvent(false);
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Login callbacks and EventControler registration are both dropped again in
		// onDetachedFromWindow.
		LoginReceiver.registerCallBack(mContext, this);

		register();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		LoginReceiver.unregisterCallBack(mContext, this);

		unregister();
	}
}
