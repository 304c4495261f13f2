/*
 * Shows one image from a URL in a zoomable view and reports to a static callback whether it
 * loaded. newInstance puts the URL into the fragment arguments, onCreate reads it back,
 * onCreateView builds the image view and its PhotoViewAttacher, and onActivityCreated starts the
 * Glide load, so the load depends on both earlier steps. URLs ending in .gif load as animated GIFs
 * and all others as ordinary drawables, while an empty URL shows the failure picture without
 * calling the callback. A tap on the photo closes the host activity, and rotateImage turns the
 * view a quarter turn per call.
 */
package com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jh.common.login.callback.ICallBack;

@SuppressLint("NewApi")
public class ImageDetailFragment extends Fragment {
    private String mImageUrl;
    private ImageView mImageView;
    /** mAttacher = PhotoView */
    private PhotoViewAttacher mAttacher;
    private Bitmap mBitmap;
    /** 是否已经开始下载图片了 */
    public static int mImageLoading = 0;
    /** 是否需要重新下过图片 */
    public static boolean mNeedDownload = false;

    /** 默认不旋转 */
    private static final float Angle_zero = 0f;
    /** 旋转90度 */
    private static final float Angle_90 = 90f;
    /** 旋转180度 */
    private static final float Angle_180 = 180f;
    /** 旋转270度 */
    private static final float Angle_270 = 270f;
    /** 旋转360度 */
    private static final float Angle_360 = 360f;

    /**
     * Static, so every instance shares it. The last newInstance call decides who receives results
     * for all pages. A page made again after its process ended finds it null and tells no one.
     */
    private static ICallBack<Boolean> callback;

    /**
     * Sets the shared callback as a side effect, while the URL goes into this fragment's own
     * arguments under "url", the key onCreate reads back.
     */
    public static ImageDetailFragment newInstance(String imageUrl, ICallBack<Boolean> callBack) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        callback = callBack;
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments survive re-creation, so the URL is restored here; without arguments the URL is
        // null and the failure picture is shown later.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(com.pelmedor.commonlib.R.layout.fragment_image_detail, container, false);
        mImageView = (ImageView)v.findViewById(com.pelmedor.commonlib.R.id.image);
        // Wraps the image view for zoom and taps; it must exist before onActivityCreated, which
        // uses it in every branch.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        /*
         * 为了单击退出页面
         */
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        return v;
    }

    /**
     * 旋转图片
     */
    @SuppressLint("NewApi")
    public void rotateImage(){
        /*** 以图片中心为轴旋转 */
        ImageView view = mAttacher.getImageView();
        // Puts the pivot at the view's centre using integer division, for example a width of 1081
        // gives 540.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        float rotationTemp = view.getRotation();

        // Steps 0, 90, 180, 270, 360, then 90 again; 360 looks the same as 0 but keeps the cycle
        // going. Exact float matches hold only while this method is the one setting the rotation,
        // and any other value is left unchanged.
        if(rotationTemp == Angle_zero){
            view.setRotation(Angle_90);
        }else if(rotationTemp == Angle_90){
            view.setRotation(Angle_180);
        }else if(rotationTemp == Angle_180){
            view.setRotation(Angle_270);
        }else if(rotationTemp == Angle_270){
            view.setRotation(Angle_360);
        }else if(rotationTemp == Angle_360){
            view.setRotation(Angle_90);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!TextUtils.isEmpty(mImageUrl)) {
            // The check is case-sensitive, so a URL ending in .GIF or carrying a query after .gif
            // takes the non-GIF branch.
            if(mImageUrl.endsWith(".gif")){
                // SIZE_ORIGINAL in both dimensions asks for the full-size image, so zooming has
                // the source pixels to show.
                Glide.with(getActivity()).load(mImageUrl).asGif()
                        .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                        .placeholder(com.pelmedor.commonlib.R.drawable.pic_loading_jc6)
                        .error(com.pelmedor.commonlib.R.drawable.pic_loadfail_jc6)
                        .centerCrop().listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.fail("图片加载失败");
                        }
                        // On failure the failure picture is set and zoom is turned off; returning
                        // false lets Glide still apply its error drawable to the target.
                        mImageView.setImageResource(com.pelmedor.commonlib.R.drawable.pic_loadfail_jc6);
                        mAttacher.setZoomable(false);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            callback.success(true);
                        }
                        // Sets the drawable directly and calls update() so the attacher re-fits to
                        // its size; returning false also lets Glide hand the resource to the
                        // target.
                        mImageView.setImageDrawable(resource);
                        mAttacher.update();
                        return false;
                    }
                }).into(mImageView);
                // Fits the attacher to whatever the view shows right after the request starts; the
                // callbacks fit it again when a result arrives.
                mAttacher.update();
            }else{
                // Same request as the GIF branch without asGif, so the listener receives a
                // GlideDrawable.
                Glide.with(getActivity()).load(mImageUrl)
                        .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                        .placeholder(com.pelmedor.commonlib.R.drawable.pic_loading_jc6)
                        .error(com.pelmedor.commonlib.R.drawable.pic_loadfail_jc6)
                        .centerCrop().listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.fail("图片加载失败");
                        }
                        mImageView.setImageResource(com.pelmedor.commonlib.R.drawable.pic_loadfail_jc6);
                        mAttacher.setZoomable(false);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            callback.success(true);
                        }
                        mImageView.setImageDrawable(resource);
                        mAttacher.update();
                        return false;
                    }
                }).into(mImageView);
                mAttacher.update();
            }
        }else{
            // Without a URL no request is made, and zoom is turned off so the failure picture
            // cannot be scaled.
            mAttacher.setZoomable(false);
            mImageView.setImageResource(com.pelmedor.commonlib.R.drawable.pic_loadfail_jc6);
        }
    }

}
