/*
 * Builds one ImageView per item of images, filled by the ImageLoader, shows them in a ViewPager it
 * creates itself, and advances one page every DELAY_TIME milliseconds. The setters only store
 * values and return the banner for chaining; nothing is shown until start(), which needs the
 * loader to be set. Taps report the item's index to the listener, and detaching from the window
 * stops the cycle.
 */
package mellavan.com.pointsexchange.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mellavan.com.pointsexchange.banner.listener.OnBannerListener;
import mellavan.com.pointsexchange.banner.loader.ImageLoader;

/**
 * 轮播图: pages through its images, one every DELAY_TIME ms; a tap reports the image's position.
 */
public class Banner extends FrameLayout {
    private static final int DELAY_TIME = 3000;
    private final ViewPager viewPager;
    private List<?> images = new ArrayList<>();
    private OnBannerListener listener;
    private ImageLoader imageLoader;

    /**
     * Wraps to the first page after the last: with 3 images, index 2 moves to 0. With one image or
     * none it neither moves nor posts itself again, so the cycle ends.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(task, DELAY_TIME);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        final List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(getContext(), images.get(i), imageView);
            // Copied into a final local so each click handler keeps its own index rather than the
            // loop variable.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            views.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing the pending task first keeps a second start() from running two cycles at double
        // speed.
        removeCallbacks(task);
        postDelayed(task, DELAY_TIME);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending page change so no cycle keeps running once the banner is off the
        // window.
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
