/*
 * Runs a goods search screen that offers typed suggestions, hot words, recommended goods, stored
 * history and optional hold-to-talk voice input. Each text change goes through GoodsSearchControl,
 * which fills the shared GoodsSearchModel and posts keywordEvent, hotkeyEvent or recommendEvent;
 * the onEventMainThread handlers read the model back into views. Every committed search (IME
 * search key, suggestion, history or hot tag, voice result) ends in SearchGoodsByInput, which
 * stores the text, opens GoodsSearchResultActivity and finishes this screen. setViews calls
 * mControl, which is only assigned in getIBaseController, so that must run first.
 */
package com.syvimex.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseFragmentActivity;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.util.GUID;
import com.jh.voiceannouncementinterface.ISpeechSearchOperater;
import com.jh.voiceannouncementinterface.ISpeechSearchResult;
import com.jh.voiceannouncementinterface.IVoiceControllerInterface;
import com.pelmedor.commonlib.R;
import com.syvimex.search.DBHelper.GoodsSearchHistoryDBHelper;
import com.syvimex.search.activity.GoodsSearchResultActivity;
import com.syvimex.search.adapter.GoodsSearchEcommendedAdapter;
import com.syvimex.search.adapter.GoodsSearchResultAdapter;
import com.syvimex.search.bean.GoodsSearchHotkey;
import com.syvimex.search.bean.GoodsSearchKeyword;
import com.syvimex.search.bean.GoodsSearchRecommendedResult;
import com.syvimex.search.bean.event.hotkeyEvent;
import com.syvimex.search.bean.event.keywordEvent;
import com.syvimex.search.bean.event.recommendEvent;
import com.syvimex.search.control.GoodsSearchControl;
import com.syvimex.search.model.GoodsSearchModel;
import com.syvimex.search.utils.DialogUtils;
import com.syvimex.search.utils.SoftKeyboardStateHelper;
import com.syvimex.search.view.MyTextView;
import com.syvimex.search.view.TagLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsSearchActivity extends IBaseFragmentActivity implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener,GoodsSearchResultAdapter.OnReturnGoodsTextListener{
	
	private final String TAG = "GoodsSearchActivity";
	private GoodsSearchModel mModel;
	private GoodsSearchControl mControl;
	
	private TagLayout tl_goods_search_hot;//热门搜索
	private RelativeLayout rl_goods_search_historyRecord;//历史记录
	private ImageView iv_goods_search_cleanHistory;//清空历史记录
	private TagLayout tl_goods_search_history;//历史记录内容
	private TextView tv_goods_search_cancel;//取消按钮
	private ListView lv_goods_search_result_lists;//搜索结果集
	private LinearLayout ll_goods_search_voiceContent;//语音部分内容
	private TextView tv_goods_search_voiceToast;
	private ImageView iv_goods_search_voiceAnimation;
	private TextView tv_goods_search_touchToast;
	private RelativeLayout rl_goods_search_voiceparent;//语音完整部分内容
	private RelativeLayout rl_goods_search_root;//布局根目录
	private LinearLayout ll_goods_search_voice;//语音按键
	private EditText et_goods_search;//输入框
	private ImageView iv_goods_search_textDelete;//删除内容按键
	
	private ISpeechSearchOperater speechSearchManager;
	private GoodsSearchResultAdapter goodsSearchResultAdapter;
	/**
	 * Only ever holds the 3-second hide runnable posted by AfterThreeSeconds_CloseVoiceLayout, so
	 * each removeCallbacksAndMessages(null) here cancels a pending hide of the voice panel.
	 */
	private Handler handler = new Handler();
	/**
	 * Per-screen GUID from setViews, passed to the result screen as the "Tag" extra.
	 */
	private String Tag;
	
	private RecyclerView tv_goods_search_ecommended_recycle; //推荐商品列表容器
	private RelativeLayout ll_goods_search_ecommended;//推荐商品列表主容器
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so speechSearchManager is already set, or left null, before
		// any base-class setup runs.
		initVoiceSearch();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search);
		
		
	}
	
	private void initVoiceSearch(){
		// The voice component is found by name at runtime; if it returns null, speechSearchManager
		// stays null and the keyboard listener never shows the voice bar.
		IVoiceControllerInterface voiceController = (IVoiceControllerInterface)ImplerControl.getInstance().getImpl("VoiceAnnouncementComponent", "IVoiceControllerInterface", null);
        if (voiceController != null) {
            speechSearchManager = voiceController.getVoiceSearchController(this);
            initVoiceListener();
        }
	}
	
	/**
     * 语音结果监听接口
     */
    public void initVoiceListener(){
		//设置语音监听
    	speechSearchManager.setSpeechSearchResultListener(new ISpeechSearchResult() {
			@Override
			public void onVolumeChanged(int volume) {
			}
			@Override
			public void onSearchSuccess(String speechResult) {
				// Cancels any pending 3-second hide from an earlier attempt before the panel is
				// hidden and the search is committed.
				handler.removeCallbacksAndMessages(null);
				ll_goods_search_voiceContent.setVisibility(View.GONE);
				SearchGoodsByInput(speechResult);
			}
			@Override
			public void onSearchFailed(String errMsg) {
				tv_goods_search_voiceToast.setVisibility(View.VISIBLE);
				tv_goods_search_voiceToast.setTextColor(getResources().getColor(R.color.voice_text_red));
				tv_goods_search_voiceToast.setText(R.string.voice_notext);
				// The touch hint is visible only while the finger is still down, so the recording
				// animation is stopped here rather than on ACTION_UP.
				if(tv_goods_search_touchToast.getVisibility() == View.VISIBLE){
					((AnimationDrawable)iv_goods_search_voiceAnimation.getDrawable()).stop();
					iv_goods_search_voiceAnimation.setVisibility(View.GONE);
					tv_goods_search_touchToast.setVisibility(View.GONE);
				}
				handler.removeCallbacksAndMessages(null);
				speechSearchManager.stopListening();
				// Keeps the red failure message on screen for 3 seconds before the panel is
				// hidden.
				AfterThreeSeconds_CloseVoiceLayout();
			}
			@Override
			public void onAutorecognitionState() {
			}
		});
    }
	
	@Override
	public void getViews() {
		tl_goods_search_hot = (TagLayout) findViewById(R.id.tl_goods_search_hot);
		rl_goods_search_historyRecord = (RelativeLayout) findViewById(R.id.rl_goods_search_historyRecord);
		iv_goods_search_cleanHistory = (ImageView) findViewById(R.id.iv_goods_search_cleanHistory);
		tl_goods_search_history = (TagLayout) findViewById(R.id.tl_goods_search_history);
		tv_goods_search_cancel = (TextView) findViewById(R.id.tv_goods_search_cancel);
		lv_goods_search_result_lists = (ListView) findViewById(R.id.lv_goods_search_result_lists);
		ll_goods_search_voiceContent = (LinearLayout) findViewById(R.id.ll_goods_search_voiceContent);
		tv_goods_search_voiceToast = (TextView) findViewById(R.id.tv_goods_search_voiceToast);
		iv_goods_search_voiceAnimation = (ImageView) findViewById(R.id.iv_goods_search_voiceAnimation);
		tv_goods_search_touchToast = (TextView) findViewById(R.id.tv_goods_search_touchToast);
		rl_goods_search_voiceparent = (RelativeLayout) findViewById(R.id.rl_goods_search_voiceparent);
		rl_goods_search_root = (RelativeLayout) findViewById(R.id.rl_goods_search_root);
		ll_goods_search_voice = (LinearLayout) findViewById(R.id.ll_goods_search_voice);
		et_goods_search = (EditText) findViewById(R.id.et_goods_search);
		iv_goods_search_textDelete = (ImageView) findViewById(R.id.iv_goods_search_textDelete);
		tv_goods_search_ecommended_recycle = (RecyclerView) findViewById(R.id.tv_goods_search_ecommended_recycle);
		ll_goods_search_ecommended = (RelativeLayout) findViewById(R.id.ll_goods_search_ecommended);
		
	}

	@Override
	public void setViews() {
		Tag = GUID.getGUID();
		tv_goods_search_voiceToast.setVisibility(View.GONE);
		tv_goods_search_touchToast.setVisibility(View.GONE);
		iv_goods_search_textDelete.setVisibility(View.GONE);
		rl_goods_search_voiceparent.setVisibility(View.GONE);
		ll_goods_search_voiceContent.setVisibility(View.GONE);
		// The voice bar follows the soft keyboard: it shows only while the keyboard is open and a
		// voice manager exists.
		SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rl_goods_search_root);
		softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
			
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				//语音Manager为空,不显示
				if(speechSearchManager!=null){
					rl_goods_search_voiceparent.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSoftKeyboardClosed() {
				//语音Manager为空,不显示
				if(speechSearchManager!=null){
					// Drops a pending delayed hide so it cannot fire after the bar is already
					// gone.
					handler.removeCallbacksAndMessages(null);
					ll_goods_search_voiceContent.setVisibility(View.GONE);
					rl_goods_search_voiceparent.setVisibility(View.GONE);
				}
			}
		});
		
		iv_goods_search_voiceAnimation.setVisibility(View.GONE);
		
		// The suggestion adapter is created once and then refilled through setLists, so a repeated
		// setViews does not replace it.
		if(goodsSearchResultAdapter == null){
			goodsSearchResultAdapter = new GoodsSearchResultAdapter(this, new ArrayList<String>());
			goodsSearchResultAdapter.setOnReturnGoodsTextListener(this);
			lv_goods_search_result_lists.setAdapter(goodsSearchResultAdapter);
		}
		
		lv_goods_search_result_lists.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll that starts while the voice bar is visible (which means the keyboard
				// is open) hides the keyboard; the keyboard listener then hides the bar.
				if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if(rl_goods_search_voiceparent.getVisibility()==View.VISIBLE){
						InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
        // History comes from the local database at once; hot words and recommendations arrive
        // later through hotkeyEvent and recommendEvent.
        loadHistoryGoodsSearch();
        mControl.searchHotKey();
        mControl.seachEcommended();
	}
	
	
	/**
	 * 加载历史记录
	 */
	private void loadHistoryGoodsSearch() {
		// Rebuilds the history tags in the reverse of the order select returns, so the last stored
		// entry appears first.
		List<String> historyData = GoodsSearchHistoryDBHelper.getInstance().select(null);
		rl_goods_search_historyRecord.setVisibility(DataUtils.isListEmpty(historyData) ? View.GONE : View.VISIBLE);
		tl_goods_search_history.removeAllViews();
		for (int i = historyData.size() - 1;i >= 0;i--) {
			String key = historyData.get(i);
			LinearLayout tv = (LinearLayout) getLayoutInflater().inflate(R.layout.textview_search_tag, null);
			MyTextView tv_tag_name = (MyTextView) tv.findViewById(R.id.tv_tag_name);
			// Lines are measured against 320dp minus the tag's horizontal padding; at density 2
			// with 10px padding each side that is 640 - 20 = 620px.
			int max_width = dp2px(this, 320) - tv_tag_name.getPaddingLeft() - tv_tag_name.getPaddingRight();
			tv_tag_name.setLine_count(parseText(tv_tag_name.getPaint(), key, max_width, tv_tag_name.getLineHeight()));
			tv_tag_name.setText(key);
			tv.setTag(key);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchGoodsByInput((String) v.getTag());
				}
			});
			tl_goods_search_history.addView(tv);
		}
	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives 4.5 +
	 * 0.5 = 5.
	 */
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Counts how many lines mText wraps into by adding each character's width, rounded up, and
	 * breaking when the sum exceeds mLineWidth; returns 0 when width or height is not positive,
	 * and 0 for empty text.
	 */
	public int parseText(TextPaint mPaint,String mText,int mLineWidth,int mLineHeight) {
		ArrayList<String>strs = new ArrayList<String>();
		if(mLineWidth <= 0 || mLineHeight <= 0){
			return strs.size();
		}
		
		int start = 0;  
        int Line_width = 0; 
        
		for (int i = 0; i < mText.length(); i++) {
			char ch = mText.charAt(i);  
            float[] widths = new float[1]; 
            String srt = String.valueOf(ch); 
            mPaint.getTextWidths(srt, widths);  
            // A newline closes the current line without adding width; a trailing newline adds no
            // extra empty line.
            if (ch == '\n') {
                strs.add(mText.substring(start, i));  
                start = i + 1;  
                Line_width = 0;  
            }else {
            	Line_width += (int) Math.ceil(widths[0]);
            	// On overflow the line ends before this character and i-- makes the loop measure
            	// it again as the first character of the next line. Example: width 25, each
            	// character 10px, "abcd": c brings the sum to 30, so "ab" is stored, then c and d
            	// fill 20px and "cd" is stored at the last index, giving 2.
            	if (Line_width > mLineWidth) {
                    strs.add(mText.substring(start, i));  
                    start = i;  
                    i--;  
                    Line_width = 0;  
                }else{  
                    // The last segment is only added once the final character fits; the overflow
                    // branch first re-queues that character so it is still counted.
                    if (i == mText.length() - 1) {  
                        String s = mText.substring(start, mText.length());  
                        if (!TextUtils.isEmpty(s)) { 
                        	strs.add(s);  
                        }  
                    }  
                }
            }
		}
		
		return strs.size();  
	}
	
	/**
	 * 清空历史记录
	 */
	private void cleanHistoryGoodsSearch() {
		// Empties the tag layout and hides the section right after deleting, so the screen matches
		// without reloading from the database.
		GoodsSearchHistoryDBHelper.getInstance().delete(null);
		tl_goods_search_history.removeAllViews();
		rl_goods_search_historyRecord.setVisibility(View.GONE);
	}

	@Override
	public void setListeners() {
		lv_goods_search_result_lists.setOnItemClickListener(this);
		et_goods_search.addTextChangedListener(et_search_watcher);
		et_goods_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns false even for the search action; the screen finishes inside
				// SearchGoodsByInput anyway.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					SearchGoodsByInput(et_goods_search.getText().toString().trim());
				}
				return false;
			}
		});
		tv_goods_search_cancel.setOnClickListener(this);
		iv_goods_search_textDelete.setOnClickListener(this);
		iv_goods_search_cleanHistory.setOnClickListener(this);
		// The voice button takes raw touches so the whole press, slide and release gesture reaches
		// onTouch.
		ll_goods_search_voice.setFocusable(true);
		ll_goods_search_voice.setClickable(true);
		ll_goods_search_voice.setLongClickable(true);
		ll_goods_search_voice.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float curY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Down_OpenVoiceLayout();
			iv_goods_search_voiceAnimation.setVisibility(View.VISIBLE);
			((AnimationDrawable)iv_goods_search_voiceAnimation.getDrawable()).start();
			tv_goods_search_touchToast.setVisibility(View.VISIBLE);
			tv_goods_search_touchToast.setText("手指上滑  取消搜索");
			break;
		case MotionEvent.ACTION_MOVE:
			if(curY<0){
				tv_goods_search_touchToast.setText("松开手指 取消搜索");
			}else{
				tv_goods_search_touchToast.setText("手指上滑  取消搜索");
			}
			break;
		case MotionEvent.ACTION_UP:
			if(curY<0){
				speechSearchManager.cancel();
				ll_goods_search_voiceContent.setVisibility(View.GONE);
			}else{
				speechSearchManager.stopListening();
				// Hides the panel after 3 seconds; a success or failure callback arriving sooner
				// cancels or replaces that timer.
				AfterThreeSeconds_CloseVoiceLayout();
			}
			((AnimationDrawable)iv_goods_search_voiceAnimation.getDrawable()).stop();
			iv_goods_search_voiceAnimation.setVisibility(View.GONE);
			tv_goods_search_touchToast.setVisibility(View.GONE);
			break;
		}
		return true;
	}
	
	/**
	 * 长按,开始语音,显示内容
	 */
	@SuppressWarnings("deprecation")
	private void Down_OpenVoiceLayout(){
		// Clears a hide timer from the previous attempt so it cannot close the panel during the
		// new one.
		handler.removeCallbacksAndMessages(null);
		speechSearchManager.startListening();
		ll_goods_search_voiceContent.setVisibility(View.VISIBLE);
		tv_goods_search_voiceToast.setTextColor(getResources().getColor(R.color.voice_text_black));
		tv_goods_search_voiceToast.setText(R.string.voice_listening);
		tv_goods_search_voiceToast.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 3秒,隐藏语音部分内容
	 */
	private void AfterThreeSeconds_CloseVoiceLayout(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ll_goods_search_voiceContent.setVisibility(View.GONE);
			}
		}, 3000);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if(vId == R.id.iv_goods_search_textDelete){
			et_goods_search.setText("");
		}else if(vId == R.id.tv_goods_search_cancel){
			finish();
		}else if(vId == R.id.iv_goods_search_cleanHistory){
			// With no history tags shown there is nothing to clear, so no confirmation dialog
			// appears.
			if(tl_goods_search_history.getChildCount()==0){
				return;
			}
			// The history is cleared only when the confirm button is pressed; the null listener
			// means the other button does nothing extra.
			DialogUtils.showAlertDialog(this, -1, R.string.confirm_clear_search_history, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cleanHistoryGoodsSearch();
					Toast.makeText(GoodsSearchActivity.this, getString(R.string.clear_search_history_success), Toast.LENGTH_SHORT).show();
				}
			}, null);
			
		}
	}
	
	@Override
	protected void onPause() {
		// 语音Manager为空,不执行
		if(speechSearchManager!=null){
			// Stops recognition when the screen leaves the foreground; the manager is released
			// separately in onDestroy.
			speechSearchManager.stopListening();
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// 语音Manager为空,不执行
		if(speechSearchManager!=null){
			speechSearchManager.destory();
		}
		super.onDestroy();
	}

	@Override
	public IBaseModel getIBaseModel() {
		// Each call makes a new model and repoints mModel; the event handlers read whatever model
		// mModel holds when they run.
		mModel = new GoodsSearchModel();
		return mModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		mControl = new GoodsSearchControl(this);
		return mControl;
	}

	@Override
	public EventControler getEventControler() {
		return EventControler.getDefault();
	}
	
	/**
	 * 搜索框文字改变监听
	 */
	private TextWatcher et_search_watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every non-empty change starts a new suggestion request; clearing the box hides the
			// list and the delete button instead of searching.
			if (!TextUtils.isEmpty(s)) {
				iv_goods_search_textDelete.setVisibility(View.VISIBLE);
				SearchGoodsByText(s.toString());
			} else {
				lv_goods_search_result_lists.setVisibility(View.GONE);
				iv_goods_search_textDelete.setVisibility(View.GONE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		String text = (String) parent.getItemAtPosition(position);
        // The watcher is removed while the chosen text is written in, so setText does not start
        // another suggestion request before the search is committed.
        et_goods_search.removeTextChangedListener(et_search_watcher);
        et_goods_search.setText(text);
        et_goods_search.setSelection(text.length());
        et_goods_search.addTextChangedListener(et_search_watcher);
        SearchGoodsByInput(text);
	}
	
	/**
	 * 根据输入文字搜索商品
	 */
	protected void SearchGoodsByText(String text) {
		// The list is emptied and shown at once so old suggestions are not visible while the new
		// request is pending.
		goodsSearchResultAdapter.setLists(new ArrayList<String>());
		lv_goods_search_result_lists.setVisibility(View.VISIBLE);
		mControl.searchGoodsByKeyword(text);
	}
	
	/**
	 * 搜索内容走完后的回调
	 * @param kEvent
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(keywordEvent kEvent) {
		// On failure the list stays as SearchGoodsByText left it, empty.
		if (!kEvent.isSuccess()) {
			return;
		}
		List<GoodsSearchKeyword> datas = mModel.getJcontent();
		List<String> keyArrays = new ArrayList<String>();
		if (!DataUtils.isListEmpty(datas)) {
			for (GoodsSearchKeyword keyword : datas) {
				keyArrays.add(keyword.getSearch_key());
			}
		}
		// The current box text is passed along with the keys, so the list is tied to what is typed
		// now, not to the text that started the request.
		goodsSearchResultAdapter.setLists(keyArrays,et_goods_search.getText().toString());
	}
	
	/**
	 * 获得热搜接口的回调
	 * @param event
	 */
	@SuppressLint("NewApi")
	public void onEventMainThread(hotkeyEvent event){
		//热词请求失败
		if(!event.isSuccess()){
			return;
		}
		//热词请求成功
		LinkedList<GoodsSearchHotkey> datas = mModel.getHotkeyDto();
		tl_goods_search_hot.removeAllViews();
		int gray_color = getResources().getColor(R.color.font_gray_dark);
		int red_color = getResources().getColor(R.color.voice_text_red);
		int red_bg = R.drawable.qgp_search_tag_background_red;
		int gray_bg = R.drawable.qgp_search_tag_background;
		
		for(int i=0;i<datas.size();i++){
			GoodsSearchHotkey hotkey = datas.get(i);
			LinearLayout tv = (LinearLayout) getLayoutInflater().inflate(R.layout.textview_search_tag, null);
			TextView tv_tag_name = (TextView) tv.findViewById(R.id.tv_tag_name);
			tv_tag_name.setText(hotkey.getHotWord());
			
			// Type 1 hot words get red text and background; every other type gets the gray style.
			if (hotkey.getType() == 1) {
				tv_tag_name.setTextColor(red_color);
				tv_tag_name.setBackgroundResource(red_bg);
			} else {
				tv_tag_name.setTextColor(gray_color);
				tv_tag_name.setBackgroundResource(gray_bg);
			}
			// The word is kept as the view tag so the shared click listener can search for it.
			tv.setTag(hotkey.getHotWord());
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchGoodsByInput((String) v.getTag());
				}
			});
			tl_goods_search_hot.addView(tv);
		}
	}
	
	/**
	 * 获取推荐商品数据后
	 */
	public void onEventMainThread(recommendEvent event){
		// A failed request hides the whole recommended section rather than showing an empty row.
		if(!event.isSuccess()){
			ll_goods_search_ecommended.setVisibility(View.GONE);
		}else{
			ll_goods_search_ecommended.setVisibility(View.VISIBLE);
			LinkedList<GoodsSearchRecommendedResult> datas = mModel.getRecommend();
			Log.e("TAG", "语音搜索 " + datas.size());
			// A new horizontal layout manager and adapter are set on every successful event,
			// replacing any earlier ones.
			tv_goods_search_ecommended_recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
			tv_goods_search_ecommended_recycle.setNestedScrollingEnabled(false);	
			//当你确定adapter里的内容不会改变RecyclerView大小的时候，会帮助提高性能
			tv_goods_search_ecommended_recycle.setHasFixedSize(true);
			//设置adapter
			GoodsSearchEcommendedAdapter adapter = new GoodsSearchEcommendedAdapter(this, datas);
			tv_goods_search_ecommended_recycle.setAdapter(adapter);
		}
		
	}
	
	
	/**
	 * @param text 根据回车或点击历史搜索项,搜索商品
	 */
	protected void SearchGoodsByInput(String text) {
		// Empty text is not written to history, but the result screen is still opened with the
		// empty string as searchText.
		if (!TextUtils.isEmpty(text)) {
			GoodsSearchHistoryDBHelper.getInstance().insert(text);
			loadHistoryGoodsSearch();
		}
		
		Intent reaultIntent = new Intent(GoodsSearchActivity.this,GoodsSearchResultActivity.class);
		reaultIntent.putExtra("searchText", text);
		reaultIntent.putExtra("Tag", Tag);
		startActivity(reaultIntent);
		// Finishing here means going back from the results skips this search screen.
		finish();
	}

	@Override
	public void setGoodsText(String text) {
		// Called back from the suggestion adapter; because the watcher is still attached, this
		// setText starts a new suggestion request for the text.
		et_goods_search.setText(text);
	}
	
	
}
