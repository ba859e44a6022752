/*
 * Attaches the shared press-darkening listener to a view, warning in the log when the view is not
 * clickable.
 */
package me.velraren.base;

import android.util.Log;
import android.view.View;

public final class ViewExtKt {
    public static final void enableTouchFeedback(View view) {
        if (!view.isClickable()) {
            Log.w("ViewExt", view + " 必须为 clickable，否则点击效果异常");
        }

        view.setOnTouchListener(TouchFeedbackListener.instance);
    }
}
