package mellavan.com.pointsexchange.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner item (a picture path or a bean holding one) in the banner's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
