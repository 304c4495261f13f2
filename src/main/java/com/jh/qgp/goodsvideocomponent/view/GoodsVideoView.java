/*
 * Shows a cover image with a play button over an embedded video player fragment, and on tap hides
 * both, locks the activity to portrait and starts playback of a media entry built from the video
 * URL. Every constructor inflates the layout and adds the player fragment through the host's
 * support fragment manager, so the context must be a FragmentActivity. The cover image and the
 * play button's click handler are only set up by setUrl, which must run after construction.
 * Orientation changes from the player are relayed to the listener from
 * setOrientationChangeListener, and pauseVideoPlay only acts after playback has been started.
 */
package com.jh.qgp.goodsvideocomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.component.getImpl.ImplerControl;
import com.jh.net.NetworkUtils;
import com.jh.qgp.goodsvideocomponent.R;
import com.jh.qgp.goodsvideocomponent.interfaces.IGoodsVideoView;
import com.jh.qgp.goodsvideocomponent.interfaces.OChangeListener;
import com.jhmvp.publiccomponent.util.StoryUtil;
import com.jhmvp.videoplay.fragment.VideoPlayerFragment;
import com.jhmvp.videoplay.widget.VideoView;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.callback.IVideoPlayComplete;
import com.pelmedor.videoplayinterface.callback.OrientationChangeListener;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IGetVideoPlayerFragment;

public class GoodsVideoView extends IGoodsVideoView {

	private View view;
	private String videoUrl;
	private Context mContext;
	private ImageView play_bt;
	private SimpleDraweeView first_pic;
	private String showPic;
	private VideoPlayerFragment pFragment;
	/**
	 * Read when the player reports a change, so it may be set after the fragment is attached;
	 * while it is null, orientation changes are dropped.
	 */
	private OChangeListener changeListener;
	
	@Override
	public void setOrientationChangeListener(OChangeListener l){
		changeListener =l;
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Acts only when addFragmentToView has already created a player; the controller-show
		// callback answers false, and orientation changes are passed on to changeListener.
		if(fragment!=null&&pFragment!=null&&fragment instanceof VideoPlayerFragment){
			pFragment = (VideoPlayerFragment) fragment;
			 pFragment.setOnControllerTouchShow(new VideoView.OnControllerTouchShow() {
                 @Override
                 public boolean onControllerShow() {
                     return false;
                 }
             });
			 pFragment.setOrientationChangeListener(new OrientationChangeListener(){

				@Override
				public void change(boolean isLandscape) {
					if(changeListener!=null){
						changeListener.change(isLandscape);
					}
				}
			});
		}
	}

	@SuppressLint("NewApi")
	public GoodsVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(mContext);
	}
	
	public GoodsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(mContext);
	}
	
	public GoodsVideoView(Context context) {
		super(context);
		mContext = context;
		initView(mContext);
	}
	
	@SuppressLint("NewApi")
	public GoodsVideoView(Context context, AttributeSet attrs, int defStyle,
			String videoUrl,String showPic) {
		super(context, attrs, defStyle);
		mContext = context;
		// These values are stored before initView, but the cover and the click handler still need
		// setUrl to be called.
		setVideoUrl(videoUrl);
		setShowPic(showPic);
		initView(mContext);
	}
	
	public GoodsVideoView(Context context, AttributeSet attrs,
			String videoUrl,String showPic) {
		super(context, attrs);
		mContext = context;
		setVideoUrl(videoUrl);
		setShowPic(showPic);
		initView(mContext);
	}

	public GoodsVideoView(Context context,String videoUrl,String showPic) {
		super(context);
		mContext = context;
		setVideoUrl(videoUrl);
		setShowPic(showPic);
		initView(mContext);
	}
	
	private void initView(Context context){
		// With attachToRoot true, inflate returns this view itself, so the next lines give this
		// view match-parent, centered layout params.
		view = LayoutInflater.from(context).inflate(R.layout.activity_main_video,this,true);
		LinearLayout.LayoutParams aLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		aLayoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(aLayoutParams);
		addFragmentToView();
	}
	
	private void addFragmentToView(){
		// Throws ClassCastException if the view was created with a context that is not a
		// FragmentActivity.
		FragmentManager aFManager = ((FragmentActivity)mContext).getSupportFragmentManager();
        FragmentTransaction aTransaction = aFManager.beginTransaction();
        
        IGetVideoPlayerFragment playFragment = (IGetVideoPlayerFragment)ImplerControl.getInstance().getImpl(
        		MVPVideoPlayConstants.MVPVideoPlay, "IGetVideoPlayerFragment", null);
        
        // When no player implementation is registered, no fragment is added and pFragment stays
        // null, so the play button does nothing.
        if(playFragment!=null){
        	pFragment = (VideoPlayerFragment) playFragment.getCategoryFragment((FragmentActivity)mContext);
        	
        	pFragment.setVideoPlayMode(VideoPlayMode.SIMPLE);
        	
    		pFragment.setComponentType(VideoPlayComponentType.simple);
    		
    		pFragment.setVideoPlayCompleteListener(new IVideoPlayComplete() {
				@Override
				public void onComplete() {
				}
			});
    		
            // R.id.fragment_view lives in the layout inflated by initView, which is why inflation
            // must come first; commit is asynchronous, so the fragment is attached later.
            aTransaction.add(R.id.fragment_view, pFragment);
            aTransaction.commit();
        }
	}
	
	private void addFragment(){
		first_pic = (SimpleDraweeView) view.findViewById(R.id.first_pic_video);
		play_bt = (ImageView) view.findViewById(R.id.play_bt);
		
		// Null or empty becomes "", so Uri.parse never receives null.
		if(TextUtils.isEmpty(showPic)){
			showPic = "";
		}
		ViewGroup.LayoutParams param = first_pic.getLayoutParams();
		param.width = ViewGroup.LayoutParams.MATCH_PARENT;
		param.height = ViewGroup.LayoutParams.MATCH_PARENT;
		first_pic.setLayoutParams(param);
		Uri uri = Uri.parse(showPic);
		first_pic.setImageURI(uri);
		
		play_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pFragment == null) {
					return;
				}
				// Hiding the play button also marks playback as started, which is the state
				// pauseVideoPlay checks.
				play_bt.setVisibility(View.GONE);
				first_pic.setVisibility(View.GONE);
				((FragmentActivity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				// strip the known media host prefixes and playlist suffix to get the video path
				String filename = NetworkUtils.replaceHttpToHttps(videoUrl).replace("https://vms.videohost.example/data/video\\","")
						.replace("https://pmediae.videohost.example/vod/data/video/", "").replace("https://pmediae.videohost.example/vod/data/video\\","")
						.replace("https://vms.videohost.example/data/video/","").replace("https://media.videohost.example/vod/data/video/", "")
						.replace("http://vms.videohost.example/data/video\\", "").replace("http://vms.videohost.example/data/video/", "")
						.replace("http://media.videohost.example/vod/data/video/", "")
						.replace("/av-g.m3u8", "");
				MediaDTO aMediaDTO = new MediaDTO();
				// Id and name are the text after the last '/', e.g. "a/b/clip" gives "clip"; with
				// no '/', lastIndexOf gives -1, so the whole string is used.
				aMediaDTO.setId(filename.substring(filename.lastIndexOf("/") +1));
				aMediaDTO.setName(filename.substring(filename.lastIndexOf("/") +1));
				aMediaDTO.setMediaType(StoryUtil.MediaType.video.value());
				aMediaDTO.setMediaFileName(null);
				// The media URL is the stripped path, not the full address passed to setVideoUrl.
				aMediaDTO.setMediaUrl(filename);
				
		        pFragment.setMediaDTO(aMediaDTO);
		        pFragment.startVideoPlay();
			}
		});
	}
	
	/**
	 * 设置视频地址和首张图片地址
	 * @param videoUrl
	 * @param picUrl
	 */
	public void setUrl(String videoUrl,String picUrl){
		setVideoUrl(videoUrl);
		setShowPic(picUrl);
		// Each call finds the views again and replaces the click listener, so a later call
		// overrides an earlier URL.
		addFragment();
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getShowPic() {
		return showPic;
	}

	public void setShowPic(String showPic) {
		this.showPic = showPic;
	}

	@Override
	public void pauseVideoPlay() {
		// Pauses only when a player exists and the play button was hidden by a tap, i.e. after
		// setUrl and a started playback.
		if(pFragment!=null && play_bt!=null && play_bt.getVisibility() == View.GONE){
			pFragment.pauseVideoPlay();
		}
	}
}
