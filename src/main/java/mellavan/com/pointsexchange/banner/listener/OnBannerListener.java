/*
 * Called with the zero-based index of the tapped banner image.
 */
package mellavan.com.pointsexchange.banner.listener;

/**
 * 轮播图点击事件
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
