/* Stand-in for the outside kit's SwipeRequestLayout: a FrameLayout around a list or scroll view with
   pull-down refresh and pull-up (or scroll-to-end) load-more. setRefreshing(true) shows the spinner and
   posts onSwipeRefresh() to the main looper. */
package com.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

public class SwipeRequestLayout extends FrameLayout {

    public static boolean DEBUG;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnSwipeRefreshListener onSwipeRefreshListener;
    private OnSwipeLoadListener onSwipeLoadListener;
    private boolean refreshing;
    private boolean loading;
    private boolean refreshEnable = true;
    private boolean refreshPosted;
    private ProgressBar refreshBar;
    private ProgressBar loadBar;
    private final int touchSlop;
    private float downY;
    private int pull; // 1 = pulling down, -1 = pulling up

    public SwipeRequestLayout(Context context) {
        this(context, null);
    }

    public SwipeRequestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        refreshBar = new ProgressBar(getContext());
        refreshBar.setVisibility(refreshing ? VISIBLE : GONE);
        addView(refreshBar, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        loadBar = new ProgressBar(getContext());
        loadBar.setVisibility(loading ? VISIBLE : GONE);
        addView(loadBar, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        View target = getTarget();
        if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(new AbsListView.OnScrollListener() {
                private int state;

                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    this.state = state;
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Only a scroll or fling of the user reaching the end loads; a layout pass does not.
                    if (state != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) load();
                }
            });
        }
    }

    /** The wrapped content: the first list or scroll view among the children, else the first child. */
    private View getTarget() {
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == refreshBar || child == loadBar) continue;
            if (child instanceof AbsListView || child instanceof ScrollView) return child;
            if (first == null) first = child;
        }
        return first;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pull != 0) {
            float dy = ev.getY() - downY;
            if (pull == 1 && dy > 3 * touchSlop) setRefreshing(true);
            if (pull == -1 && -dy > 3 * touchSlop) load();
        }
        return trackPull(ev) || action == MotionEvent.ACTION_DOWN;
    }

    /** Decides whether a vertical drag is a pull down (refresh) or a pull up (load) past the content's edge. */
    private boolean trackPull(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pull != 0 || target == null) break;
                if (dy > touchSlop && refreshEnable && !refreshing && onSwipeRefreshListener != null
                        && !target.canScrollVertically(-1)) {
                    pull = 1;
                } else if (-dy > touchSlop && !loading && !refreshing && onSwipeLoadListener != null
                        && !target.canScrollVertically(1)) {
                    pull = -1;
                }
                break;
            default:
                pull = 0;
                break;
        }
        return pull != 0;
    }

    private void load() {
        if (loading || refreshing || onSwipeLoadListener == null) return;
        setLoading(true);
        if (DEBUG) Log.d("SwipeRequestLayout", "onSwipeLoad");
        onSwipeLoadListener.onSwipeLoad();
    }

    /** true shows the spinner and calls onSwipeRefresh() from the main looper (once per pending call). */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshBar != null) refreshBar.setVisibility(refreshing ? VISIBLE : GONE);
        if (!refreshing || refreshPosted) return;
        refreshPosted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshPosted = false;
                if (DEBUG) Log.d("SwipeRequestLayout", "onSwipeRefresh");
                if (onSwipeRefreshListener != null) onSwipeRefreshListener.onSwipeRefresh();
            }
        });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loadBar != null) loadBar.setVisibility(loading ? VISIBLE : GONE);
    }

    /** false stops pull-down refresh by gesture; setRefreshing(true) still works. */
    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        this.onSwipeRefreshListener = listener;
    }

    public void setOnSwipeLoadListener(OnSwipeLoadListener listener) {
        this.onSwipeLoadListener = listener;
    }

    public interface OnSwipeRefreshListener {
        void onSwipeRefresh();
    }

    public interface OnSwipeLoadListener {
        void onSwipeLoad();
    }
}
