/* Stand-in for the outside kit's ShapeButton: a Button on a rounded shape whose fill colour setSolid changes
   (a colour background given in XML becomes the first fill; text is white unless XML sets a colour; no vertical
   padding or minimum height unless XML sets one, so the label fits the height the layout gives); dimmed while disabled. */
package com.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ShapeButton extends Button {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final GradientDrawable shape = new GradientDrawable();

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        shape.setColor(getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : 0xFF3D7BF7);
        setBackground(shape);
        if (!sets(attrs, "textColor")) {
            setTextColor(Color.WHITE);
        }
        boolean vertical = sets(attrs, "padding") || sets(attrs, "paddingVertical");
        setPadding(getPaddingLeft(), vertical || sets(attrs, "paddingTop") ? getPaddingTop() : 0,
                getPaddingRight(), vertical || sets(attrs, "paddingBottom") ? getPaddingBottom() : 0);
        if (!sets(attrs, "minHeight")) {
            setMinHeight(0);
            setMinimumHeight(0);
        }
        setStateListAnimator(null);
        setAllCaps(false);
    }

    private static boolean sets(AttributeSet attrs, String name) {
        return attrs != null && attrs.getAttributeValue(ANDROID, name) != null;
    }

    public void setSolid(int color) {
        shape.setColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
