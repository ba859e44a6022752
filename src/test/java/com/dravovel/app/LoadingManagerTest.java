/*
 * Checks that LoadingManager keeps at most one indicator view per activity, inside that activity's
 * content view, and that null or unrelated activities change nothing.
 */
package com.dravovel.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dravovel.tttj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingManagerTest {
    @Test
    public void oneSharedIndicatorPerActivityShownThenHidden() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Activity other = Robolectric.setupActivity(Activity.class);
        // Showing twice must reuse one view. Hiding on another activity must neither touch this
        // one nor add a view there, and null calls must not throw.
        LoadingManager.Companion.showLoading(activity);
        LoadingManager.Companion.showLoading(activity);
        LoadingManager.Companion.hideLoading(other);
        LoadingManager.Companion.showLoading(null);
        LoadingManager.Companion.hideLoading(null);

        ViewGroup content = activity.findViewById(android.R.id.content);
        int indicators = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.loading) indicators++;
        }
        assertEquals(1, indicators);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(null, other.findViewById(R.id.loading));

        // Hiding leaves the view in place, set to GONE.
        LoadingManager.Companion.hideLoading(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }
}
