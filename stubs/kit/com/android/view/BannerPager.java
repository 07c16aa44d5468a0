/* Stand-in for the outside kit's BannerPager: an image carousel (a ViewPager fed by a BannerAdapter) with a
   row of position dots that setIndicatorVisibility shows or hides. */
package com.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerPager extends ViewPager {

    private OnBannerPagerClickListener onPageClickListener;
    private int indicatorVisibility = VISIBLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageClickListener(OnBannerPagerClickListener listener) {
        this.onPageClickListener = listener;
    }

    public OnBannerPagerClickListener getOnPageClickListener() {
        return onPageClickListener;
    }

    public void setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (indicatorVisibility != VISIBLE || count < 2) return;
        float d = getResources().getDisplayMetrics().density;
        float r = 3 * d, gap = 12 * d;
        float x = getScrollX() + (getWidth() - (count - 1) * gap) / 2f, y = getHeight() - 10 * d;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, r, paint);
        }
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public interface OnBannerPagerClickListener {
        void onBannerPagerClick(int position, int count);
    }
}
