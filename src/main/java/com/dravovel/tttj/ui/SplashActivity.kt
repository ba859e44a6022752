package com.dravovel.tttj.ui

import android.os.Handler

import com.dravovel.tttj.ui.main.MainActivity

class SplashActivity : BaseActivity() {
    private val handler = Handler()

    override fun onResume() {
        super.onResume()
        // Scheduled on every resume and cancelled on pause, so returning to the splash screen
        // jumps once, three seconds later.
        handler.postDelayed({
            MainActivity.navigateTo(this)
            finish()
        }, 3000)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }
}
