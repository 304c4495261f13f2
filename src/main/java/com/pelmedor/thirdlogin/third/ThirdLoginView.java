/*
 * Shows a grid of third-party login buttons plus an agreement link, and runs the login for
 * whichever button is tapped. Construction sets the key map, inflates the layout, styles the
 * agreement text and fills the grid with only the platforms whose keys are present. A tap creates
 * the matching login manager on first use and tells the status listener the login has started.
 * Login then attaches a result callback and starts it. Results are shown as toasts and forwarded
 * to the listener set through setLoginStatusChangeListener, and a success is also posted as a
 * ThirdLoginEvent.
 */
package com.pelmedor.thirdlogin.third;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.common.about.activity.UserLicenseAgreementActivity;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.R;
import com.pelmedor.thirdlogin.collect.ThirdLoginCollect;
import com.pelmedor.thirdlogin.impl.QQLoginManager;
import com.pelmedor.thirdlogin.impl.WBLoginManager;
import com.pelmedor.thirdlogin.impl.WXLoginManager;
import com.pelmedor.thirdlogin.interfaces.IThirdLoginManager;
import com.pelmedor.thirdlogin.interfaces.IThirdLoginResult;
import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.pelmedor.thirdlogininterface.event.ThirdLoginEvent;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * <P>
 * 第三方登陆View
 */
public class ThirdLoginView extends LinearLayout implements IThirdLoginView {

	private Activity context;
	private ArrayList<ThirdAppInfoDTO> thirdAppInfoDTOs = null;
	/**
	 * Each is created on the first tap of its platform and reused afterwards, so init runs at most
	 * once per view.
	 */
	private IThirdLoginManager qqLoginManager, wxLoginManager, wbLoginManager;
	private GridView gridView;
	private TextView tvprotocol;
	public static final String KEY_QQ = "qqKey";
	public static final String KEY_WX = "wxKey";
	public static final String SECRET_WX = "wxSecret";
	public static final String KEY_WB = "wbKey";
	/**
	 * Platform keys looked up by the KEY_ and SECRET_ names below; assigned once in initView.
	 */
	private LinkedHashMap<String, String> mKeys;
	private SpannableString sp;
	/**
	 * Optional: every use checks it for null, so it may be set at any time after construction.
	 */
	private IThirdLoginStatusChange mLoginListener;

	/**
	 * The inflation constructors pass no map, so initView reads the key asset itself.
	 */
	public ThirdLoginView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, null);
	}

	@SuppressLint("NewApi")
	public ThirdLoginView(Activity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, null);
	}

	//引用的时候构造函数，只支持构造
	public ThirdLoginView(Activity context,LinkedHashMap<String, String> maps) {
	    super(context);
	    initView(context, maps);
	}
	
	/**
	 * Order matters: mKeys must be set before initDataAndListener filters the platforms by it. The
	 * onClickListener field is already assigned when this runs, because field initializers run
	 * right after super returns, before the constructor body.
	 */
	private void initView(Activity context, LinkedHashMap<String, String> maps) {
		this.context = context;
		
		if(maps!=null)
			mKeys = maps;
		else
		    mKeys = AppSystem.getInstance().
		              readXMLListFromAssets("thirdloginkey.xml", "note");
		    
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.thirdloginview, this, true);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		gridView = (GridView) layout.findViewById(R.id.thirdicons);
		tvprotocol = (TextView) layout.findViewById(R.id.tvprotocol);
		sp = new SpannableString(
				context.getString(R.string.login_ifdologinagreeprotocol));
		// Colours and underlines characters 15 to 19 of the agreement string (the end index is
		// exclusive); setSpan throws if the string is shorter than 20 characters.
		UnderlineSpan span = new UnderlineSpan();
		sp.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.blue)), 15, 20,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(span, 15, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvprotocol.setText(sp);
		tvprotocol.setOnClickListener(onClickListener);
		initDataAndListener();
	}

	private void initDataAndListener() {
		thirdAppInfoDTOs = getThirdAppInfoDTOs();
		ThirdLoginViewAdapter adapter = new ThirdLoginViewAdapter(context,
				thirdAppInfoDTOs);
		
		// One platform gets one column and two get two; with three, the column count from the
		// layout is kept.
		if (thirdAppInfoDTOs != null) {
			if (thirdAppInfoDTOs.size() == 1) {
				gridView.setNumColumns(1);
			} else if (thirdAppInfoDTOs.size() == 2) {
				gridView.setNumColumns(2);
			}
		}

		gridView.setAdapter(adapter);
		adapter.setButtonClick(new ThirdLoginViewAdapter.ImageButtonClick() {

			@Override
			public void click(int position) {
				// The position comes from the adapter, which was built on this same list, so the
				// indexes match.
				ThirdAppInfoDTO thirdAppInfoDTO = thirdAppInfoDTOs
						.get(position);
				// 3 = QQ, 4 = 微信, 5 = 微博
				if (thirdAppInfoDTO.getAccountSrc() == 3
						|| thirdAppInfoDTO.getAccountSrc() == 4
						|| thirdAppInfoDTO.getAccountSrc() == 5) {
					ThirdLoginCollect thirdLoginCollect = new ThirdLoginCollect();
					thirdLoginCollect.collectForClick(thirdAppInfoDTO
							.getAccountSrc());
				}
				if (thirdAppInfoDTO.getAccountSrc() == 3) {
					if (qqLoginManager == null) {
						qqLoginManager = QQLoginManager.getInstance();
						qqLoginManager.init(context, mKeys.get(KEY_QQ),
								null);
					}
					if (mLoginListener != null) {
						mLoginListener.onStart(ThirdLoginType.tencentQQ);
					}
					Login(qqLoginManager);
				} else if (thirdAppInfoDTO.getAccountSrc() == 4) {
					if (wxLoginManager == null) {
						wxLoginManager = WXLoginManager.getInstance();
						wxLoginManager.init(context, mKeys.get(KEY_WX),
								mKeys.get(SECRET_WX));
					}
					// Without the WeChat app installed, the listener gets no onStart and no login
					// starts; only a toast is shown.
					if (WXLoginManager.getInstance().isWXAppInstalled()) {
						if (mLoginListener != null) {
							mLoginListener.onStart(ThirdLoginType.tencentWX);
						}
						Login(wxLoginManager);
					} else {
						Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (thirdAppInfoDTO.getAccountSrc() == 5) {
					// Unlike QQ and WeChat, the Weibo manager is constructed with the activity and
					// its key instead of being fetched through getInstance.
					if (wbLoginManager == null) {
						wbLoginManager = new WBLoginManager(context,
								mKeys.get(KEY_WB));
					}
					if (mLoginListener != null) {
						mLoginListener.onStart(ThirdLoginType.sinaWB);
					}
					Login(wbLoginManager);
				}
			}
		});
	}

	
	/**
	 * Sets the result callback before starting so results from this attempt reach this view;
	 * calling again on the same manager replaces the earlier callback.
	 */
	private void Login(IThirdLoginManager thirdLoginManager) {
		thirdLoginManager.setThirdLoginListener(new IThirdLoginResult() {

			@Override
			public void onSucess(ThirdLoginType type) {
				BaseToast.getInstance(context, "登录成功").show();
				// Other parts of the app can learn of the login through this bus event even when
				// no listener is set.
				EventControler.getDefault().post(new ThirdLoginEvent());
				if (mLoginListener != null) {
					mLoginListener.onSucess(type);
				}
			}

			@Override
			public void onError(ThirdLoginType type, String errorMessage) {
				BaseToast.getInstance(context, "登录失败").show();
				if (mLoginListener != null) {
					mLoginListener.onError(type, errorMessage);
				}
			}

			@Override
			public void onCancel(ThirdLoginType type) {
				if (mLoginListener != null) {
					mLoginListener.onCancel(type);
				}
			}

			@Override
			public void onBind(ThirdLoginType type) {
				if (mLoginListener != null) {
					mLoginListener.onBind(type);
				}
			}
		});
		thirdLoginManager.login(context);
	}

	/**
	 * Keeps the entries from getThirdAppInfoDTOsLogin, in their order, whose platform has its
	 * keys: code 3 needs qqKey, code 4 needs wxKey and wxSecret, and code 5 needs wbKey, all
	 * non-empty. Entries with any other code are dropped. Returns an empty list, not null, when
	 * the source list or mKeys is null or empty, which the adapter's getCount relies on.
	 */
	private ArrayList<ThirdAppInfoDTO> getThirdAppInfoDTOs() {
		ArrayList<ThirdAppInfoDTO> ret = new ArrayList<ThirdAppInfoDTO>();
		ThirdAppInfoDTO thirdAppInfoDTO = new ThirdAppInfoDTO();
		List<ThirdAppInfoDTO>	thirdAppInfoDTOs = thirdAppInfoDTO.getThirdAppInfoDTOsLogin(context);
		if(thirdAppInfoDTOs != null && thirdAppInfoDTOs.size() > 0 && mKeys!=null &&
				mKeys.size()>0){
			for (ThirdAppInfoDTO appInfo : thirdAppInfoDTOs) {
				if (
						(
								appInfo.getAccountSrc()==3
								&&
								mKeys.containsKey(KEY_QQ)
								&&
								!TextUtils.isEmpty(mKeys.get(KEY_QQ))
						) ||
						(
								appInfo.getAccountSrc()==4
								&&
								mKeys.containsKey(KEY_WX)
								&&
								mKeys.containsKey(SECRET_WX)
								&&
								!TextUtils.isEmpty(mKeys.get(KEY_WX))
								&&
								!TextUtils.isEmpty(mKeys.get(SECRET_WX))
						) ||
						(
								appInfo.getAccountSrc()==5
								&&
								mKeys.containsKey(KEY_WB)
								&&
								!TextUtils.isEmpty(mKeys.get(KEY_WB))
						)
				   ){
					ret.add(appInfo);
				}
			}
		}

		return ret;
	}
 
	@Override
	public void setLoginStatusChangeListener(
			IThirdLoginStatusChange listener) {
		this.mLoginListener = listener;
	}

	/**
	 * Only the Weibo manager receives activity results. The cast holds because wbLoginManager is
	 * only ever assigned a WBLoginManager, and nothing happens if Weibo was never tapped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (wbLoginManager != null) {
			((WBLoginManager) wbLoginManager).onActivityResult(requestCode,
					resultCode, data);
		}
	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Adds another blue span over characters 15 to 19 and resets the text, then opens
			// UserLicenseAgreementActivity from the hosting activity.
			sp.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.blue)), 15, 20,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tvprotocol.setText(sp);
			Intent intent = new Intent();
			intent.setClass(context, UserLicenseAgreementActivity.class);
			context.startActivity(intent);
		}
	};
}
