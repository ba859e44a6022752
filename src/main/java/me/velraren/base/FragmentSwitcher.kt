/*
 * Switches which fragment shows in an activity container. A fragment is found by a tag built from
 * the activity and fragment class names, or is newly created, and the other fragments in a
 * caller-held set are hidden. The caller must keep that set across calls.
 */
package me.velraren.base

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * Fragments相关
 */

fun AppCompatActivity.buildFragmentTag(clazz: Class<*>): String {
    return javaClass.simpleName + "." + clazz.simpleName
}

/**
 * find or create fragment
 */
fun AppCompatActivity.findOrCreateFragment(clazz: Class<*>, tag: String = ""): Fragment {
    val oldTag = if (tag.isEmpty()) {
        buildFragmentTag(clazz)
    } else {
        tag
    }
    var f = supportFragmentManager.findFragmentByTag(oldTag)
    if (f == null) {
        // Needs a public no-argument constructor, and the class must be a Fragment or the cast
        // fails.
        f = clazz.newInstance() as Fragment
    }
    return f
}

fun AppCompatActivity.showFragment(@IdRes id: Int, clazz: Class<*>, fragments: MutableSet<Fragment>) {
    if (isFinishing) return
    val fm = supportFragmentManager
    val ft = fm.beginTransaction()
    val target = findOrCreateFragment(clazz)
    // hide previous fragments
    for (shown in fragments) {
        if (shown != target) {
            ft.hide(shown)
        }
    }
    if (target.isAdded) {
        // 如果当前要显示的Fragment已经添加过
        // 说明曾经显示过
        // 直接显示即可
        ft.show(target)
    } else {
        // Added under the default tag, which findOrCreateFragment looks up on the next call.
        ft.add(id, target, buildFragmentTag(clazz))
    }
    ft.commit()
    fragments.add(target)
}
