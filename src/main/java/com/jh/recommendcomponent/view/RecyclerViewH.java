/*
 * A recommendation strip that shows items in a horizontally scrolling RecyclerView under a title,
 * and sizes itself from the screen in initView. A template engine drives it through the
 * IViewAction callbacks: getData records the request type and forwards it to the delegate set by
 * setChageUtils, and the engine then calls showView, showNoDataView or showWebFailed to update
 * visibility and the adapter. Login and logout broadcasts re-request data. Those listeners and the
 * optional ViewFactory are registered while the view is attached to a window and released on
 * detach.
 */
package com.jh.recommendcomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecommendForHTJYAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.BaseUtils;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.templateinterface.interfaces.IViewCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水平布局的RecyclerView(推荐频道)
 */
public class RecyclerViewH extends LinearLayout implements IViewAction,
		IViewInit, LoginCallback {
	private RecyclerView recyclerView;
	private LinearLayout ll_recommend_htjy;
	/**
	 * Created once, on the first successful showView, and reused for every later result.
	 */
	private RecommendForHTJYAdapter adapter;
	/**
	 * Last request type passed to getData; showView reads it to choose between refreshing the
	 * adapter in place and re-setting it.
	 */
	private ActionTypeEnum actionType;
	/**
	 * Delegate that performs the real data request; it must be set before the first successful
	 * showView, because the adapter is built with the value held at that moment.
	 */
	private IViewAction iViewAction;
	private TextView title;
	private Context mContext;
	private String business;
	private IViewCallBack callBack;
	private String componentName;
	/**
	 * 在滑到最后一个时，就加载数据
	 */
	private boolean isAutoLoadMore;

	@SuppressLint("NewApi")
	public RecyclerViewH(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	public RecyclerViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public RecyclerViewH(Context context, String business, String componentName,
			IViewCallBack callBack) {
		super(context);
		mContext = context;
		this.business = business;
		this.componentName = componentName;
		this.callBack = callBack;
		initView(context);
	}

	/**
	 * Optional; if it is set after the view is attached, register is not called for it until the
	 * next attach.
	 */
	private ViewFactory viewFactory;

	public void setViewFactory(ViewFactory viewFactory) {
		this.viewFactory = viewFactory;
	}

	// 初始化view
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_recomm_htjy, this, true);
		title = (TextView) view.findViewById(R.id.tv_view_recomm_htjy_title);
		int screenPix = BaseUtils.getScreenPix(mContext);
		// For example, if getScreenPix returns 1080, the result is (int) 308.57 = 308 pixels, and
		// 145dp is added below for the title and padding.
		int perheight = (int)(screenPix/3.5);
		int otherHeight = CommonUtils.dp2px(mContext, 145);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, perheight
						+ otherHeight);
		layoutParams.gravity = Gravity.CENTER;
		/**
		 * 设置view的布局，宽高之类
		 */
		view.setLayoutParams(layoutParams);
		/** Title统一由底层赋值 */
		setTitle();
		initHorizaontal(context, view);
	}

	private void setTitle() {
		// Only the three-argument constructor sets componentName before initView runs, so the
		// other constructors keep the layout's own title text.
		if (!TextUtils.isEmpty(componentName)) {
			title.setText(componentName);
		}
	}

	// 水平初始化
	private void initHorizaontal(Context context, View view) {
		ll_recommend_htjy = (LinearLayout) view
				.findViewById(R.id.ll_recommend_htjy);
		recyclerView = (RecyclerView) view
				.findViewById(R.id.recyclerview_horizontal_htjy);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		// 设置布局管理器
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// 设置增加或删除条目的动画
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Auto load-more is wired only for the GuessULike business, compared case-insensitively;
		// other businesses never page from scrolling.
		if ("GuessULike".equalsIgnoreCase(business)) {
			recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,
						int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						try {
							int lastVisiblePosition = ((LinearLayoutManager) recyclerView
									.getLayoutManager())
									.findLastVisibleItemPosition();
							// With 10 items, a last visible position of 9 meets 9 >= 9. With an
							// empty list, both sides are -1 (RecyclerView.NO_POSITION), so it also
							// passes.
							if (lastVisiblePosition >= ((LinearLayoutManager) recyclerView
									.getLayoutManager()).getItemCount() - 1) {
								/**
								 * 滑到最后，自动加载更多
								 */
								if (RecyclerViewH.this.isAutoLoadMore) {
									// Goes through getData so actionType becomes UP_LOAD, and the
									// next showView then refreshes the existing adapter in place.
									getData(ActionTypeEnum.UP_LOAD);

								}
							}
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	/**
	 * 网络加载错误时,模板引擎回调该方法
	 */
	@Override
	public void showWebFailed() {
		// Hides only the list; the container and title stay visible.
		recyclerView.setVisibility(View.GONE);
	}

	/**
	 * 当数据不存在,模板引擎回调该方法
	 */
	@Override
	public void showNoDataView(String errMsg) {
		// Hides the whole container, title included, and asks the host template to hide the slot
		// as well.
		ll_recommend_htjy.setVisibility(View.GONE);
		if (callBack != null) {
			callBack.setGone();
		}
	}

	/**
	 * 当数据存在,模板引擎回调该方法
	 */
	@Override
	public void showView(boolean isAutoLoadMore, boolean isSuccess,
			String errMsg) {
		this.isAutoLoadMore = isAutoLoadMore;
		if (null != callBack) {
			callBack.setVisible();// 数据存在时，模板由底层设置可见
		}
		ll_recommend_htjy.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);
		if (isSuccess) {
			// When isSuccess is false, only the visibility changes above take effect and the
			// adapter is left as it is.
			if (null == adapter) {
				adapter = new RecommendForHTJYAdapter(mContext, iViewAction);
				recyclerView.setAdapter(adapter);
			} else {
				// Paging keeps the scroll position by notifying. Any other request re-sets the
				// adapter, which rebinds the list from the start.
				if (ActionTypeEnum.UP_LOAD.equals(actionType)) {
					adapter.notifyDataSetChanged();
				} else {
					recyclerView.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * 模板引擎调用该方法向子View进行数据请求
	 */
	@Override
	public void getData(Object reqDto) {
		// Throws ClassCastException for anything other than an ActionTypeEnum. The type is stored
		// before delegating so showView can read it later.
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
	public void setChageUtils(Object iViewAction) {
		this.iViewAction = (IViewAction) iViewAction;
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
	public void logout(String userId) {
		// Only the Recommend business reloads after logout; other businesses keep their current
		// data.
		if (RecommendcomponentConstants.Recommend.equals(business)) {
			getData(ActionTypeEnum.INIT_LOAD);
		}
	}

	@Override
	public void login(String userId, boolean isAnon) {
		// Anonymous logins skip saving the id, but the reload below still runs. A payload that
		// fails to parse is logged and the reload runs too.
		if (!isAnon) {
			try {
				JSONObject object = new JSONObject(userId);
				String userIds = object.getString("userId");
				// 保存userid 以供登录调用刷新数据接口时传送参数
				UserIdUtils.getInstance(mContext).saveUserId(userIds);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		getData(ActionTypeEnum.INIT_LOAD);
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
		// Each of DOWN, UP and MOVE passes false, so the parent keeps its right to intercept.
		// Other actions leave the parent's setting unchanged.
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
		// Pairs with the unregister calls in onDetachedFromWindow so that a detached view stops
		// receiving login events.
		LoginReceiver.registerCallBack(mContext, this);

		register();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LoginReceiver.unregisterCallBack(mContext, this);
		unregister();
	}

	public void unregister() {
		if (viewFactory != null) {
			viewFactory.unRegister();
		}
	}

	private void register() {
		if (viewFactory != null) {
			viewFactory.register();
		}
	}

}
