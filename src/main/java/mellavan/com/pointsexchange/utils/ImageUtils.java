/*
 * Loads the picture at url into imageView through Glide, tied to context.
 */
package mellavan.com.pointsexchange.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
