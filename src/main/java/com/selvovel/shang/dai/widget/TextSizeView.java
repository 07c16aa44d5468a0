/*
 * Draws a horizontal size scale: the label 小 at the left, 大 at the right, and a rounded bar
 * between them, all centred vertically. onMeasure stores the measured size in height and width,
 * and onDraw takes every coordinate from them, so drawing depends on a measure pass having run
 * first.
 */
package com.selvovel.shang.dai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextSizeView extends LinearLayout {
    private int progressColor = Color.parseColor("#34C558");
    private int backgroundColor = Color.parseColor("#CCF2C6");
    private int uncheckTextColor = Color.parseColor("#8D8D8D");
    /**
     * Text sizes, padding and lineHeight go straight to Paint and Canvas calls, so they are raw
     * pixels, not sp or dp.
     */
    private int uncheckTextSize = 14;
    private int checkTextColor = Color.parseColor("#333333");
    private int checkTextSize = 16;
    private int padding = 10;
    private int lineHeight = 30;

    private Paint paint;
    private float height,width;

    public TextSizeView(Context context) {
        super(context);
        // LinearLayout is a ViewGroup and skips onDraw by default; clearing this flag is what lets
        // onDraw below run at all.
        setWillNotDraw(false);

    }

    public TextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

    }

    public TextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height=getMeasuredHeight();
        width=getMeasuredWidth();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint field is assigned before measureText runs, because measureText reads that
        // field rather than taking a Paint argument.
        paint=new Paint();
        paint.setColor(uncheckTextColor);
        paint.setTextSize(uncheckTextSize);
        int[] minWidthHeight = measureText("小");
        // The text baseline sits on the vertical middle, so the glyphs are drawn above the centre
        // line.
        canvas.drawText("小",padding,height/2,paint);
        paint=new Paint();
        paint.setColor(uncheckTextColor);
        paint.setTextSize(uncheckTextSize);
        int[] maxWidthHeight = measureText("大");
        canvas.drawText("大",width - padding - maxWidthHeight[0],height/2,paint);
        // The bar spans lineHeight around height/2; e.g. height 60 and lineHeight 30 give top
        // 30-15=15 and bottom 45 (lineHeight/2 is integer division).
        RectF rectF=new RectF(minWidthHeight[0]+padding,height/2-lineHeight/2,
                width-padding*2-maxWidthHeight[0],height/2+lineHeight/2);
        paint.setColor(backgroundColor);
        // Corner radii of half the bar height make both ends fully round.
        canvas.drawRoundRect(rectF,lineHeight/2,lineHeight/2,paint);
    }
    private int[] measureText(String text){
        Rect rect=new Rect();
        paint.getTextBounds(text,0,text.length(),rect);
        // Returns {width, height} of the tight glyph bounds, not the advance width.
        return new int[]{rect.width(),rect.height()};

    }


}
