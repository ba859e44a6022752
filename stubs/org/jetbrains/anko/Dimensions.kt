/* Stand-in for Anko's dip() (org.jetbrains.anko, not served by any registry). */
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
