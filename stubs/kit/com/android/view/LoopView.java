/* Stand-in for the outside kit's LoopView: a wheel picker of strings. Dragging turns the wheel and it snaps
   to the nearest row on release; a tap picks the row tapped. It wraps around unless setNotLoop() is called. */
package com.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int ROWS = 5;

    private List<String> items = new ArrayList<>();
    private int selected;
    private boolean loop = true;
    private float offset;
    private float downY, lastY;
    private final float rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        rowHeight = 40 * d;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        selected = 0;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        selected = Math.max(0, Math.min(items.size() - 1, position));
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public int getSelectedItem() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * ROWS), heightMeasureSpec));
    }

    /** Wheel position in rows: the row index at the centre line. */
    private float position() {
        return selected - offset / rowHeight;
    }

    /** A row index made valid: wrapped when looping, clamped otherwise. */
    private int valid(int row) {
        int n = items.size();
        return loop ? ((row % n) + n) % n : Math.max(0, Math.min(n - 1, row));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) return;
        float mid = getHeight() / 2f, p = position();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, mid - rowHeight / 2, getWidth(), mid - rowHeight / 2, paint);
        canvas.drawLine(0, mid + rowHeight / 2, getWidth(), mid + rowHeight / 2, paint);
        int first = (int) Math.floor(p - mid / rowHeight) - 1, last = (int) Math.ceil(p + mid / rowHeight) + 1;
        for (int row = first; row <= last; row++) {
            if (!loop && (row < 0 || row >= n)) continue;
            float y = mid + (row - p) * rowHeight;
            paint.setColor(Math.abs(row - p) < 0.5f ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(valid(row)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target = position();
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    target += (event.getY() - getHeight() / 2f) / rowHeight;
                }
                selected = valid(Math.round(target));
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
