/*
 * A Fragment base that, once its activity exists, makes a toolbar from the fragment's layout the
 * support action bar with its own title hidden, so setTitle shows titles in a separate text view.
 */
package me.velraren.base

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView

open class BaseFragment : Fragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs only when the layout has R.id.toolbar and the host is an AppCompatActivity.
        if (view!!.findViewById<Toolbar>(R.id.toolbar) != null) {
            (activity as? AppCompatActivity)?.setSupportActionBar(view!!.findViewById(R.id.toolbar))
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
        }

    }

    fun setTitle(@StringRes titleId: Int) {
        val title = getString(titleId)
        // Needs the fragment's view to exist; if the layout lacks titleTv, nothing is set.
        view!!.findViewById<TextView>(R.id.titleTv)?.text = title
    }
}
