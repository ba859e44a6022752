/*
 * Base activity that, once a layout is set, installs the layout's toolbar as the support action
 * bar with its built-in title hidden, and sends setTitle text into a titleTv TextView when the
 * layout has one. Every view lookup goes through getCachedView, which keeps findViewById results
 * in a map that is created on first use and emptied by clearViewCache.
 */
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

    @Override
    public void setContentView(int layoutResID) {
        // super must inflate the layout first; otherwise the toolbar lookup below finds nothing.
        super.setContentView(layoutResID);

        Toolbar toolbar = (Toolbar) getCachedView(R2.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // With the built-in title hidden, titleTv is the only place the title text
                // appears.
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleTv = (TextView) getCachedView(R2.id.titleTv);
        if (titleTv == null) {
            super.setTitle(title);
        } else {
            // The activity's own title is blanked so the text shows only in titleTv.
            super.setTitle("");
            titleTv.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string and goes through the CharSequence overload, so the titleTv routing
        // also applies to resource titles.
        setTitle(getString(titleId));
    }

    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    public View getCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        // A null result is stored too, but because get then returns null, the next call runs
        // findViewById again.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
