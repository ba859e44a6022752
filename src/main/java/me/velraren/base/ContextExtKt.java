package me.velraren.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public final class ContextExtKt {

    /**
     * Return a boolean indicates whether or not the specific package installed.
     * Return true if the package manager finds the specific package name.
     * Return false if the specific package name can not be found.
     * @param pkg package's name to query.
     * @return whether package installed.
     */
    public static final boolean isPackageInstalled(Context context, String pkg) {
        PackageInfo packageInfo = null;
        try {
            // Any failure, including a package that is not found, counts as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception ignored) {}

        return packageInfo != null;
    }

    /**
     * The context is not used; every message goes under the tag foundation.
     */
    public static final void logDebug(Context context, String msg) {
        Log.d("foundation", msg);
    }

    // Does nothing with the message.
    public static final void validateMessage(Context context, CharSequence message) {
    }
}
