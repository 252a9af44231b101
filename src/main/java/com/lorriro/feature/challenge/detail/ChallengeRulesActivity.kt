/*
 * Fills a screen from two string extras of its starting intent, "challengeTitle" and
 * "challengeRules". A missing extra yields null, which leaves the title or the rules text empty.
 */
package com.lorriro.feature.challenge.detail

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R

/**
 * The rules of a challenge under its title; up goes back.
 */
class ChallengeRulesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_rules)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is not made the action bar, so its title and close icon are set on it
        // directly, and ClickDispatcher receives the close taps.
        toolbar.title = intent.getStringExtra("challengeTitle")
        toolbar.setNavigationIcon(R.drawable.ic_action_close_black)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this))
        findViewById<TextView>(R.id.rules).text = intent.getStringExtra("challengeRules")
    }
}
