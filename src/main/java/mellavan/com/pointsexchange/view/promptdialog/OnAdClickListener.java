package mellavan.com.pointsexchange.view.promptdialog;

/**
 * 广告点击事件
 */
public interface OnAdClickListener {
    /**
     * 监听Ad点击
     */
    void onAdClick();
}
