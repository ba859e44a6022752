package com.dravovel.tttj.ui

import android.os.Handler

import com.dravovel.tttj.ui.main.MainActivity

class SplashActivity : BaseActivity() {
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the splash screen schedules another jump three
        // seconds later.
        Handler().postDelayed({
            MainActivity.navigateTo(this)
            finish()
        }, 3000)
    }
}
