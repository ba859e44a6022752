package me.velraren.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 基类 Activity
 *
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Once the layout is set, a view with id toolbar, if present, becomes the support action bar
     * and its built-in title is hidden.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R2.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // With a titleTv in the layout, the text goes there and the framework title is blanked so
        // it is not shown twice.
        TextView titleTv = (TextView) _$_findCachedViewById(R2.id.titleTv);
        if (titleTv == null) {
            super.setTitle(title);
        } else {
            super.setTitle("");
            titleTv.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    /**
     * Misses are stored too, so a missing id stores null and is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) _$_findViewCache = new HashMap();
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
