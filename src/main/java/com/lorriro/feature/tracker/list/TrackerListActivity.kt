package com.lorriro.feature.tracker.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cigna.bodyandmind.R

/**
 * Hosts the tracker list.
 */
class TrackerListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracker_list)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, TrackerListFragment()).commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, TrackerListActivity::class.java)
    }
}
