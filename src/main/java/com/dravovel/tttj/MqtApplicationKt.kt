/*
 * Lets any Context write debug log lines tagged mqt through logd.
 */
@file:JvmName("MqtApplicationKt")

package com.dravovel.tttj

import android.content.Context
import android.util.Log

fun Context.logd(msg: String) {
    Log.d("mqt", msg)
}
