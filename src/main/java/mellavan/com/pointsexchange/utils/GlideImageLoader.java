/*
 * Loads banner images into an ImageView with Glide. A BannerInfo supplies its image path and a
 * String is loaded as given; any other object leaves the view untouched.
 */
package mellavan.com.pointsexchange.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mellavan.com.pointsexchange.banner.loader.ImageLoader;
import mellavan.com.pointsexchange.bean.BannerInfo;

public class GlideImageLoader<T> extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {//显示图片的代码
        if (path instanceof BannerInfo) {

            // Using the application context ties the Glide request to the app's lifetime, not to
            // the calling screen.
            Glide.with(context.getApplicationContext()).load(((BannerInfo) path).getImgPath()).into(imageView);

        } else if (path instanceof String) {
            Glide.with(context.getApplicationContext()).load((String) path).into(imageView);

        }

    }
}
