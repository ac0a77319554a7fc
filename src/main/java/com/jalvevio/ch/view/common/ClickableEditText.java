/*
 * Catches a finger lifting over the right compound drawable and reports it to the listener. The
 * tap is consumed instead of moving the cursor; every other touch goes to the normal text
 * handling.
 */
package com.jalvevio.ch.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input whose right compound drawable reports taps on it.
 */
public class ClickableEditText extends AppCompatEditText {

    public enum DrawablePosition {
        RIGHT
    }

    public interface DrawableClickListener {
        void onClick(DrawablePosition target);
    }

    private DrawableClickListener drawableClickListener;

    public ClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener drawableClickListener) {
        this.drawableClickListener = drawableClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compound drawables come in the order left, top, right, bottom, so index 2 is the right
        // one.
        Drawable right = getCompoundDrawables()[2];
        // Only the horizontal position is tested. For example, a width of 300, right padding of 16
        // and a drawable 48 wide give a hit for x of 236 or more. The down event still reaches
        // super.
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && drawableClickListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            drawableClickListener.onClick(DrawablePosition.RIGHT);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
