/*
 * Decides in onInterceptTouchEvent whether a vertical drag belongs to the pull gesture, then moves
 * the first child by half the finger distance in onTouchEvent. On release it either holds the
 * child at the threshold and calls the listener or springs it back. isRefreshing stops new pulls
 * from being intercepted until finishRefresh or finishRefreshLoadMore clears it.
 */
package mellavan.com.pointsexchange.view.materialrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling view: pulled down at its top it refreshes, pulled up at its end it loads
 * more (when setLoadMore(true)). The view stays moved until the matching finish call.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private final float threshold;
    private MaterialRefreshListener refreshListener;
    private boolean isLoadMore;
    private boolean isRefreshing;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 60 dp in pixels. At density 2 it is 120 px, which needs a 240 px drag because
        // the offset is halved.
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !isRefreshing) {
            float dy = ev.getY() - downY;
            View child = getChildAt(0);
            // && binds tighter than ||: the drag is intercepted either when it goes downward with
            // the child at its top, or, with load-more on, when it goes upward with the child at
            // its end.
            return dy > 0 && !child.canScrollVertically(-1) || isLoadMore && dy < 0 && !child.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = (ev.getY() - downY) / 2;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getChildAt(0).setTranslationY(offset);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean refresh = offset >= threshold;
            boolean loadMore = isLoadMore && offset <= -threshold;
            // Only a lifted finger starts a load; a cancelled gesture, too short a pull or a
            // missing listener snaps the child back.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && refreshListener != null && (refresh || loadMore)) {
                isRefreshing = true;
                getChildAt(0).setTranslationY(refresh ? threshold : -threshold);
                if (refresh) {
                    refreshListener.onRefresh(this);
                } else {
                    refreshListener.onRefreshLoadMore(this);
                }
            } else {
                getChildAt(0).setTranslationY(0);
            }
        }
        // Returning true keeps the rest of the gesture coming here after an intercept.
        return true;
    }

    public void finishRefresh() {
        isRefreshing = false;
        getChildAt(0).setTranslationY(0);
    }

    public void finishRefreshLoadMore() {
        finishRefresh();
        if (refreshListener != null) {
            refreshListener.onfinish();
        }
    }
}
