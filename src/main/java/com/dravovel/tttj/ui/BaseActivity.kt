/*
 * Declares an open activity base that adds nothing to me.velraren.base.BaseActivity and suppresses
 * the Registered lint check.
 */
package com.dravovel.tttj.ui

import android.annotation.SuppressLint

@SuppressLint("Registered")
open class BaseActivity : me.velraren.base.BaseActivity()
