/* Stand-in for the outside kit's ShapeButton: a Button on a rounded shape whose fill colour setSolid changes
   (a colour background given in XML becomes the first fill; text is white unless XML sets a colour); dimmed while disabled. */
package com.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ShapeButton extends Button {

    private final GradientDrawable shape = new GradientDrawable();

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        shape.setColor(getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : 0xFF3D7BF7);
        setBackground(shape);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        setStateListAnimator(null);
        setAllCaps(false);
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
