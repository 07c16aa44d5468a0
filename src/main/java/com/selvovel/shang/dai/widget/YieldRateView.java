/*
 * Draws a gauge: a thin outer arc, a thick background ring, a progress arc with a dot at its tip,
 * tick marks, a title and the value with a percent sign. onMeasure derives radius and center from
 * the smaller side, and every drawing helper reads them, so onDraw depends on a prior measure
 * pass. setProgressValue and setMaxValue keep angle equal to progressValue/maxValue of the
 * 250-degree sweep and request a redraw. onDraw paints the layers in order, each over the earlier
 * ones.
 */
package com.selvovel.shang.dai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.utils.Decimal;

public class YieldRateView extends View {

    /** 最大值 */
    private float   maxValue              = 100;

    /** 显示的值 */
    private float   progressValue         = 0;

    /** 弧形特性 */
    /** 起始角度 */
    private float   startAngle            = 35;
    /** 所跨的角度 */
    private float   maxAngle              = startAngle*2 + 180;
    /** 当前进度的角度 */
    private float   angle                 = maxAngle * 0 / 100;

    /** 轮廓弧线特性 */
    private float   outArcStrokeWidth     = 5f;
    /** 轮廓弧线颜色 */
    private int     outArcStrokeColor     = Color.parseColor("#5CA9FF");
    /** 半径 */
    private float   radius;
    /** 圆心坐标 */
    private float[] center;

    /** 进度圆环特性 */
    /** 进度圆环宽度 */
    private float   progressStrokeWidth   = 25f;
    /** 进度圆环背景色 */
    private int     progressBackgroundColor = Color.parseColor("#5CA9FF");
    /** 进度颜色 */
    private int     progressColor             = Color.parseColor("#E5F2FD");

    /** 进度圆点 */
    private float   progressDotRadius     = 20f;
    /**
     * Same color value as progressColor, so the dot blends with the filled arc it sits on.
     */
    private int     progressDotColor      = Color.parseColor("#E5F2FD");



    /** 标尺特性 */
    private int     calibrationColor       = Color.parseColor("#5CA9FF");
    /**
     * Color of the ticks redrawn over the base ticks up to the current value.
     */
    private int     calibrationProgressColor       = Color.parseColor("#FFFFFF");
    /** 标尺线条宽度 */
    private float   calibrationStrokeWidth       = 5f;
    /** 标尺单位角度 */
    private float   calibrationUnitAngle       = 5f;
    /** 标尺宽度（长度） */
    private float   calibrationWidth       = 20f;


    /** 标题文字特性 */
    private String  titleText             = "达成率";
    /** 标题文字大小 */
    private int     titleTextSize         = 15;
    /** 标题文字颜色 */
    private int     titleTextColor        = Color.parseColor("#E5F2FD");

    /** 进度文字特性 */
    private String  progressText             = "50%";
    /** 进度文字大小 */
    private int     progressTextSize         = 46;
    /** 进度文字颜色 */
    private int     progressTextColor        = Color.parseColor("#E5F2FD");




    public YieldRateView(Context context) {
        super(context);
    }

    public YieldRateView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public YieldRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();

        // Half the smaller side minus top padding only; center is (radius, radius), so the gauge
        // fills the top-left square. E.g. 400x300 with paddingTop 10: 300/2-10 = 140, center (140,
        // 140).
        radius = ((measuredHeight>measuredWidth? measuredWidth:measuredHeight)) / 2 - getPaddingTop();
        center = new float[]{radius,radius};
    }

    public void setMaxValue(int maxValue1) {
        this.maxValue = maxValue1;
        // E.g. progress 40 with max 100 gives 40*250/100 = 100 degrees. A maxValue of 0 makes this
        // float division yield infinity, or NaN when progress is also 0.
        angle = progressValue * maxAngle / maxValue;
        invalidate();
    }

    public void setProgressValue(float progress) {
        this.progressValue = progress;
        // Nothing clamps the value, so progress above maxValue gives an angle past the 250-degree
        // sweep.
        angle = progressValue * maxAngle / maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOutArcLine(canvas);
        drawProgressBackground(canvas);
        drawProgress(canvas,angle);
        drawProgressDot(canvas,angle);
        drawCalibration(canvas);
        drawTitleText(canvas,titleText);
        // The label is rebuilt from progressValue on each draw, so the progressText default is
        // replaced before it is shown.
        progressText = Decimal.format(progressValue+"",2,0)+"";
        drawProgressText(canvas,progressText);

    }

    private void drawOutArcLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(outArcStrokeColor);
        paint.setStrokeWidth(outArcStrokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        RectF rectF = new RectF(getPaddingLeft(),getPaddingTop(),radius*2-getPaddingRight(),radius*2-getPaddingBottom());
        // The sweep is negative, so the arc runs counter-clockwise from 35 degrees (below the
        // right horizontal, Android angles growing clockwise from three o'clock) over the top to
        // 145 degrees, below the left horizontal.
        canvas.drawArc(rectF,startAngle,0-(startAngle*2+180),false,paint);
    }

    private void drawProgressBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(progressBackgroundColor);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

         // Inset by the ring's own stroke plus the outer stroke so the thick ring lies inside the
         // outer arc, with the same start and sweep.
         RectF rectF = new RectF(progressStrokeWidth+outArcStrokeWidth+getPaddingLeft(), progressStrokeWidth+outArcStrokeWidth+getPaddingTop(), radius * 2 - progressStrokeWidth-outArcStrokeWidth - getPaddingRight(), radius * 2 - progressStrokeWidth-outArcStrokeWidth - getPaddingBottom());
        canvas.drawArc(rectF,startAngle,0-(startAngle*2+180),false,paint);
    }

    private void drawProgress(Canvas canvas,float angle) {
        Paint paint = new Paint();
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        RectF rectF = new RectF(progressStrokeWidth+outArcStrokeWidth+getPaddingLeft(), progressStrokeWidth+outArcStrokeWidth+getPaddingTop(), radius * 2 - progressStrokeWidth-outArcStrokeWidth - getPaddingRight(), radius * 2 - progressStrokeWidth-outArcStrokeWidth - getPaddingBottom());
        // Starts at 90+(90-35) = 145 degrees, the left end of the background ring, and sweeps
        // clockwise by angle, so a full value reaches 145+250 = 395, the right end.
        canvas.drawArc(rectF,90+(90-startAngle),angle,false,paint);
    }

    private void drawProgressDot(Canvas canvas,float angle) {
        Paint paint = new Paint();
        paint.setColor(progressDotColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Uses the same angle as the progress arc, so the dot follows the arc's leading end.
        float[] dotCoordinates = findDotCoordinates(radius, angle);
        canvas.drawCircle(dotCoordinates[0],dotCoordinates[1],progressDotRadius,paint);
    }

    private void drawCalibration(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(calibrationColor);
        paint.setStrokeWidth(calibrationStrokeWidth);
        paint.setAntiAlias(true);
        // 250 / 5 = 50 intervals; the <= in the loop draws 51 ticks, one every 5 degrees.
        float calibrationNumber =   (startAngle * 2 + 180) / calibrationUnitAngle;
        // Ticks lie inside the ring: the radius drops by the outer stroke, twice the ring stroke
        // and 20 more, and each tick runs inward by calibrationWidth.
        float calibrationRadius = radius - outArcStrokeWidth - progressStrokeWidth*2 - 20;
        for (int i = 0; i <= calibrationNumber; i++) {
            // calculateDotXY works around the origin, so radius is added to shift each point to
            // the center. Base ticks start at 35 degrees and step counter-clockwise to -215.
            float[] calibrationCoordinates = calculateDotXY(calibrationRadius,startAngle - calibrationUnitAngle * i);
            float[] endCoordinates = calculateDotXY(calibrationRadius - calibrationWidth,startAngle - calibrationUnitAngle * i);
            canvas.drawLine(calibrationCoordinates[0]+radius, calibrationCoordinates[1]+radius, endCoordinates[0]+radius, endCoordinates[1]+radius, paint);
        }

        paint.setColor(calibrationProgressColor);
        // Scales the value to tick steps; e.g. 40 of 100 gives 20, and i runs 0..20, recoloring 21
        // ticks.
        float progressNumber =  progressValue * calibrationNumber / maxValue;
        if (progressNumber > 0) {
            for (int i = 0; i <= progressNumber; i ++) {
                // Highlighted ticks start at -(35+180) = -215 degrees, the left end, and step
                // clockwise, matching the progress arc.
                float[] calibrationCoordinates = calculateDotXY(calibrationRadius,-(startAngle+180) + calibrationUnitAngle * i);
                float[] endCoordinates = calculateDotXY(calibrationRadius - calibrationWidth,-(startAngle+180) + calibrationUnitAngle * i);
                canvas.drawLine(calibrationCoordinates[0]+radius, calibrationCoordinates[1]+radius, endCoordinates[0]+radius, endCoordinates[1]+radius, paint);
            }
        }

    }
    /**
     *
     * 通过圆心坐标  半径  和角度 计算圆上的点
     *
     * @param radius
     *            半径
     * @param angle
     *            进度角度
     */
    private float[] findDotCoordinates(float radius, float angle) {
        // Each branch measures the offset from the nearest horizontal or vertical axis, then picks
        // the sign of x and y per quadrant. The dot's radius, radius minus both strokes and top
        // padding, puts it on the ring.
        float x = 0;
        float y = 0;
        // 第一象限
        if (angle >= 0 && angle < startAngle) {
            // E.g. angle 0: offset 35 degrees, x left of and y below the center, the ring's left
            // end.
            float[] coor = calculateDotXY(radius - outArcStrokeWidth-progressStrokeWidth- getPaddingTop(), startAngle - angle);
            x = radius - coor[0];
            y = coor[1]+radius;

        }

        // 第二象限
        if (angle >= startAngle && angle <= (startAngle+90)) {
            // Angle 125 gives offset 90, the top of the circle.
            float[] coor = calculateDotXY(radius - outArcStrokeWidth-progressStrokeWidth - getPaddingTop(), angle - startAngle);
            x = radius - coor[0];
            y = radius - coor[1];
        }

        // 第三象限
        if (angle >startAngle+90 && angle < startAngle+180) {
            // Angle 215 gives offset 0, on the right horizontal.
            float[] coor = calculateDotXY(radius - outArcStrokeWidth-progressStrokeWidth - getPaddingTop(), startAngle + 180- angle);
            x =  radius + coor[0];
            y =  radius - coor[1];
        }

        // 第四象限
        if (angle >= startAngle+180) {
            float[] coor = calculateDotXY(radius - outArcStrokeWidth-progressStrokeWidth - getPaddingTop(), angle - (startAngle+180) );
            x =  radius + coor[0] ;
            y =  radius + coor[1];
        }



        // A negative angle matches no branch and returns (0, 0).
        return new float[] { x, y };

    }

    private float[] calculateDotXY(float radius, float angle) {
        double radian = Math.toRadians(angle);
        // Polar to Cartesian about the origin; with the y axis pointing down, positive angles turn
        // clockwise.
        return new float[] { (float) (radius * Math.cos(radian)), (float) (radius * Math.sin(radian)) };
    }


    /**
     * 画标题文字
     *
     * @param canvas
     * @param title
     */
    private void drawTitleText(Canvas canvas, String title) {
        Paint paint = new Paint();
        paint.setColor(titleTextColor);
        // Converts sp to pixels with the display metrics, so the text follows the user's font
        // scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, titleTextSize, getResources()
                .getDisplayMetrics()));
        Rect textRect = new Rect();
        paint.getTextBounds(title, 0, title.length(), textRect);
        // Centered horizontally on center, with the baseline 60 pixels above it.
        float textX = center[0] - textRect.width() / 2;
        float textY = center[1] - 60;
        canvas.drawText(title, textX, textY, paint);
    }

    /**
     * 画进度文字
     *
     * @param canvas
     * @param title
     */
    private void drawProgressText(Canvas canvas, String title) {
        Paint paint = new Paint();
        paint.setColor(progressTextColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, progressTextSize, getResources()
                .getDisplayMetrics()));
        Rect textRect = new Rect();
        paint.getTextBounds(title, 0, title.length(), textRect);
        // The number is shifted 10 pixels left of centered to leave room for the percent sign.
        float textX = center[0] - textRect.width() / 2 -10;
        // radius*sin(35°) puts the baseline level with the arc's ends; e.g. radius 140 gives about
        // 80 below center, then the next line raises it by half the text height.
        float textY = center[1] + (float)(radius*Math.sin(Math.toRadians(startAngle)));
        canvas.drawText(title, textX, textY - textRect.height()/2, paint);


        Rect textRect1 = new Rect();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, progressTextSize/2.0f, getResources()
                .getDisplayMetrics()));
        paint.getTextBounds(title, 0, title.length(), textRect1);
        // The half-size percent sign starts about 20 pixels past the number's right edge, on the
        // same baseline as the number.
        float textX1 = center[0] + textRect.width() / 2 + 10;
        float textY1 = center[1] + (float)(radius*Math.sin(Math.toRadians(startAngle)));
        canvas.drawText("%", textX1, textY1 - textRect.height()/2 , paint);
    }

}
