/*
 * Base fragment that gives its own view the same toolbar and title handling BaseActivity gives an
 * activity. onActivityCreated installs the fragment's toolbar on the host when the host is an
 * AppCompatActivity, and setTitleFromRes writes into titleTv. getCachedView stores lookups made on
 * getView() in a map, and onDestroyView clears that map. This way a view created again later is
 * never served references from the destroyed one.
 */
package me.velraren.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class ToolbarFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so getView() already holds the inflated
        // layout here.
        Toolbar toolbar = (Toolbar) getCachedView(R2.id.toolbar);
        if (toolbar != null) {
            FragmentActivity fragmentActivity = getActivity();
            // A host that is not an AppCompatActivity cannot take a support action bar, so the
            // toolbar is left unattached.
            AppCompatActivity activity = fragmentActivity instanceof AppCompatActivity
                    ? (AppCompatActivity) fragmentActivity : null;
            if (activity != null) {
                activity.setSupportActionBar(toolbar);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    public final void setTitleFromRes(@StringRes int titleId) {
        String title = getString(titleId);
        TextView titleTv = (TextView) getCachedView(R2.id.titleTv);
        // Unlike BaseActivity.setTitle there is no fallback: without titleTv the title is silently
        // dropped.
        if (titleTv != null) titleTv.setText(title);
    }

    private HashMap viewCache;

    public View getCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists, or after it is destroyed, this returns null without caching,
            // so a later call tries again.
            if (root == null) return null;
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; keeping them would hand stale views to
        // the next view created.
        clearViewCache();
    }
}
