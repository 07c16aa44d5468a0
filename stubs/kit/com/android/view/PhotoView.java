/* Stand-in for the outside kit's PhotoView: an ImageView that, once enable() is called, zooms by pinch (up to
   setMaxScale times its fitted size) and pans by drag. */
package com.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float maxScale = 3f;
    private float scale = 1f;
    private boolean zoom;
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector dragDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void enable() {
        zoom = true;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = Math.max(1f / scale, Math.min(maxScale / scale, d.getScaleFactor()));
                scale *= f;
                toMatrix().postScale(f, f, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        dragDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                toMatrix().postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Switches to MATRIX scaling, starting from the fitted image on the first gesture. */
    private Matrix toMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        return matrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoom) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        return true;
    }
}
