/*
 * Draws a circular progress ring: a full light track, then a clockwise arc from the top whose
 * sweep is the progress percentage, coloured by a rotated sweep gradient. setProgress stores the
 * value and schedules a redraw, and onDraw turns it into an angle; all three paints share an 80 px
 * round-capped stroke set once in initPaint.
 */
package com.selvovel.shang.dai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paintNormal;
    private Paint paintProgress;
    private Paint paintStart;

    private float mProgress = 0;
    private RectF mRectF;

    /**
     * Read as a percentage, since onDraw divides it by 100: 25 gives a 90-degree sweep.
     * postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paintNormal = new Paint();
        paintNormal.setAntiAlias(true);
        paintNormal.setColor(Color.parseColor("#FFF3F5"));
        paintNormal.setStrokeWidth(80);
        paintNormal.setStyle(Paint.Style.STROKE);
        paintNormal.setStrokeCap(Paint.Cap.ROUND);

        paintProgress = new Paint();
        paintProgress.setAntiAlias(true);
        paintProgress.setStrokeWidth(80);
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setStrokeCap(Paint.Cap.ROUND);

        paintStart = new Paint();
        paintStart.setAntiAlias(true);
        paintStart.setStrokeWidth(80);
        paintStart.setColor(Color.parseColor("#1B1738"));
        paintStart.setStyle(Paint.Style.STROKE);
        paintStart.setStrokeCap(Paint.Cap.ROUND);

        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used, for both the horizontal and vertical extent, so the ring is a
        // square sized by width and the view's height does not affect it.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The 40 px inset is half the 80 px stroke, which keeps the stroke inside the padded
        // square.
        mRectF.set(left + 40, top + 40, left + width - 40, top + width - 40);

        canvas.drawArc(mRectF, 0, 360, false, paintNormal);

        int[] colors = new int[]{
                Color.parseColor("#1B1738"),
                Color.parseColor("#F31B3A"),
                Color.parseColor("#1B1738")};
        SweepGradient sweepGradient = new SweepGradient(mRectF.centerX(), mRectF.centerY(), colors,
                new float[]{0.1f, 0.5f, 0.9f});

        Matrix matrix = new Matrix();
        // Sweep gradients start at 3 o'clock; rotating by 270 degrees moves the gradient's start
        // to 12 o'clock, where the progress arc begins.
        matrix.setRotate(270, mRectF.centerX(), mRectF.centerY());
        sweepGradient.setLocalMatrix(matrix);
        paintProgress.setShader(sweepGradient);
        // mProgress is a float, so 50 / 100 * 360 gives 180 rather than 0 from integer division.
        canvas.drawArc(mRectF, 270, mProgress / 100 * 360, false, paintProgress);

        if (mProgress > 0) {
            // A 1-degree dark arc covers the round cap at the start so the beginning of the ring
            // reads as a solid dot.
            canvas.drawArc(mRectF, 270, 1, false, paintStart);
        }
    }

}
