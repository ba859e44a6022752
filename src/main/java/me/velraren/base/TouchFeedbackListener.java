/*
 * Single shared, stateless touch listener that darkens a view's drawable while it is pressed and
 * restores it on release or cancel. It prefers an ImageView's image and falls back to the view's
 * background.
 */
package me.velraren.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class TouchFeedbackListener implements View.OnTouchListener {

    public static final TouchFeedbackListener instance = new TouchFeedbackListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Drawable drawable = null;
        if (v instanceof ImageView) {
            drawable = ((ImageView)v).getDrawable();
        }

        if (drawable == null) {
            drawable = v.getBackground();
        }

        if (drawable != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // MULTIPLY scales each colour channel by 0xCC/0xFF, about 0.8, which darkens
                    // the drawable.
                    drawable.setColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    drawable.clearColorFilter();
                    break;
            }
        }

        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
