/*
 * Checks the goods video view and the picture viewer fragment. GoodsVideoView first shows a cover
 * picture; the play button adds a player fragment whose VideoView gets the video URL, and the
 * cover is hidden. If the registry has no player implementation, the cover stays.
 * ImageDetailFragment loads a URL into its image and reports through a callback: true when loaded,
 * an error text when loading fails, and nothing for an empty URL. A tap on the image closes the
 * host. When the fragment is rebuilt from its arguments alone, it still shows the failure picture.
 */
package com.jh.qgp.goodsvideocomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.jh.common.login.callback.ICallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer.ImageDetailFragment;
import com.jh.qgp.goodsvideocomponent.view.GoodsVideoView;
import com.pelmedor.testing.AppTestCase;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoAndPictureTest extends AppTestCase {
	private static final String VIDEO = "http://media.videohost.example/vod/data/video/goods/v1/av-g.m3u8";

	@Test
	public void goodsVideoShowsItsPictureAndPlays() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		GoodsVideoView video = new GoodsVideoView(activity);
		activity.setContentView(video);
		video.setUrl(VIDEO, "http://pic.shop.example/goods.jpg");
		ImageView picture = video.findViewById(R.id.first_pic_video);
		// The cover picture loads asynchronously, so the test waits for a drawable before pressing
		// play.
		waitUntil(() -> picture.getDrawable() != null);

		video.findViewById(R.id.play_bt).performClick();
		// After the click, the player's VideoView is the first child of the fragment_view
		// container.
		VideoView player = (VideoView) ((ViewGroup) video.findViewById(R.id.fragment_view)).getChildAt(0);
		assertEquals(VIDEO, shadowOf(player).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
		assertEquals(View.GONE, picture.getVisibility());
		// pauseVideoPlay reaches the VideoView's pause.
		video.pauseVideoPlay();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
	}

	@Test
	public void withoutAPlayerThePlayButtonKeepsThePicture() {
		// ImplerControl keeps its implementations in a private map named impls, keyed by component
		// name plus "/" plus interface name.
		String key = MVPVideoPlayConstants.MVPVideoPlay + "/IGetVideoPlayerFragment";
		Map<String, String> impls = ReflectionHelpers.getField(ImplerControl.getInstance(), "impls");
		// Removing the entry makes the player lookup find nothing; the old value is kept so it can
		// be put back.
		String player = impls.remove(key);
		try {
			FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
			GoodsVideoView video = new GoodsVideoView(activity);
			activity.setContentView(video);
			video.setUrl(VIDEO, "http://pic.shop.example/goods.jpg");
			video.findViewById(R.id.play_bt).performClick();
			assertEquals(View.VISIBLE, video.findViewById(R.id.first_pic_video).getVisibility());
		} finally {
			// The registry instance comes from getInstance and is used by the other tests, so the
			// entry is restored even when an assertion fails.
			impls.put(key, player);
		}
	}

	/**
	 * commitNow adds the fragment synchronously, so its views can be looked up as soon as the
	 * method returns. Successes are recorded as Boolean values and failures as messages.
	 */
	private static FragmentActivity showPicture(String url, List<Object> heard) {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, ImageDetailFragment.newInstance(url, new ICallBack<Boolean>() {
					@Override
					public void success(Boolean result) {
						heard.add(result);
					}

					@Override
					public void fail(String errorMessage) {
						heard.add(errorMessage);
					}
				})).commitNow();
		return host;
	}

	@Test
	public void pictureViewerPage() {
		List<Object> heard = new ArrayList<Object>();
		FragmentActivity host = showPicture("http://pic.shop.example/goods.jpg", heard);
		waitUntil(() -> !heard.isEmpty());
		assertEquals(true, heard.get(0));
		ImageView image = host.findViewById(com.pelmedor.commonlib.R.id.image);
		long now = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms apart at the image centre make one tap, which
		// finishes the host.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, image.getWidth() / 2, image.getHeight() / 2, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, image.getWidth() / 2, image.getHeight() / 2, 0));
		assertTrue(host.isFinishing());

		heard.clear();
		host = showPicture("http://pic.shop.example/goods.gif", heard);
		waitUntil(() -> !heard.isEmpty());
		assertEquals(true, heard.get(0));
		// For a GIF, the image shows a TransitionDrawable whose second layer is the GifDrawable.
		TransitionDrawable shown = (TransitionDrawable) ((ImageView) host.findViewById(com.pelmedor.commonlib.R.id.image)).getDrawable();
		assertTrue(shown.getDrawable(1) instanceof GifDrawable);

		heard.clear();
		host = showPicture("http://pic.shop.example/none.jpg", heard);
		waitUntil(() -> !heard.isEmpty());
		assertEquals("图片加载失败", heard.get(0));

		heard.clear();
		// An empty URL gives no callback, even after the main looper has been idled.
		host = showPicture("", heard);
		// The image falls back to the pic_loadfail_jc6 drawable.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.isEmpty());
		assertEquals(com.pelmedor.commonlib.R.drawable.pic_loadfail_jc6,
				shadowOf(((ImageView) host.findViewById(com.pelmedor.commonlib.R.id.image)).getDrawable()).getCreatedFromResId());

		// made again from its arguments alone, as after its process was ended in the background
		ReflectionHelpers.setStaticField(ImageDetailFragment.class, "callback", null);
		// Only the "url" argument is given, with a URL that fails to load.
		Bundle args = new Bundle();
		args.putString("url", "http://pic.shop.example/none.jpg");
		FragmentActivity restored = Robolectric.setupActivity(FragmentActivity.class);
		restored.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
				Fragment.instantiate(restored, ImageDetailFragment.class.getName(), args)).commitNow();
		ImageView failed = restored.findViewById(com.pelmedor.commonlib.R.id.image);
		// With no callback to report to, the failure still ends with the pic_loadfail_jc6 drawable
		// in the image.
		waitUntil(() -> failed.getDrawable() != null && shadowOf(failed.getDrawable()).getCreatedFromResId()
				== com.pelmedor.commonlib.R.drawable.pic_loadfail_jc6);
	}
}
