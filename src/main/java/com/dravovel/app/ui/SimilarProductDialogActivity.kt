/*
 * Turns shared text into a CouponDialogFragment. start packs the text into an intent, onCreate
 * takes the first web address from it, and the dialog's dismissal finishes the activity, so the
 * activity lives exactly as long as the dialog.
 */
package com.dravovel.app.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import me.velraren.base.mbValidJdUrl

/**
 * Shows the coupon dialog for the first web address in the copied text: an item address by its
 * item id, any other address as a short link. Without an address it closes at once.
 */
class SimilarProductDialogActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_TEXT = "extra.text"

        fun start(context: Context, text: CharSequence) {
            val intent = Intent(context, SimilarProductDialogActivity::class.java)
            intent.putExtra(EXTRA_TEXT, text.toString())
            // Started from the application context, so it needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The character class holds only ASCII address characters, so the match stops at a space
        // or at the first non-ASCII letter after the address.
        val url = Regex("https?://[\\w\\-.~:/?#@!$&'*+,;=%]+").find(intent.getStringExtra(EXTRA_TEXT) ?: "")?.value
        if (url == null) {
            finish()
            return
        }
        val itemId = mbValidJdUrl(url)
        // Exactly one argument is non-empty: an address with an item id passes only that id, and
        // any other address passes whole as a short link.
        val dialog = CouponDialogFragment.newInstance(itemId ?: "", if (itemId == null) url else "")
        dialog.setOnDismissListener2(DialogInterface.OnDismissListener { finish() })
        dialog.show(supportFragmentManager, "coupon")
    }
}
