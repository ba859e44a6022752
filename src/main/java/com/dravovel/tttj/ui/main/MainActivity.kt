/*
 * Hosts the product grid: onCreate sets the layout and title, then shows ProductTabFragment in the
 * container. navigateTo adds no task flag, so the context it gets must be able to start an
 * activity without one, such as an activity.
 */
package com.dravovel.tttj.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.dravovel.tttj.R
import com.dravovel.tttj.ui.BaseActivity

import me.velraren.base.showFragment

class MainActivity : BaseActivity() {
    companion object {
        fun navigateTo(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    private val fragments = mutableSetOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setTitle(R.string.app_name)
        showFragment(R.id.container, ProductTabFragment::class.java, fragments)
    }
}
