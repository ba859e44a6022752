/* Stand-in for SmartRefreshLayout 1.x (not served by any registry): the header is a small "pull to refresh" label. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        // The text stays fixed, unlike the library's ClassicsHeader, which changes with refresh
        // state.
        setText("\u4e0b\u62c9\u5237\u65b0"); // "pull down to refresh"
        setGravity(Gravity.CENTER);
    }

    @Override
    public View getView() {
        return this;
    }
}
