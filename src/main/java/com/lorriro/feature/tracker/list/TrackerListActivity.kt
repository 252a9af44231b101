/*
 * Uses the toolbar as the action bar, with the trackers title and an up arrow, and puts a
 * TrackerListFragment into the container.
 */
package com.lorriro.feature.tracker.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cigna.bodyandmind.R

/**
 * Hosts the tracker list, under its toolbar.
 */
class TrackerListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracker_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.menu_trackers)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, TrackerListFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves exactly like back.
        onBackPressed()
        return true
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, TrackerListActivity::class.java)
    }
}
