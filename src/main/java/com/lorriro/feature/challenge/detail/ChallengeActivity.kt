package com.lorriro.feature.challenge.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.cigna.bodyandmind.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Hosts the challenge screen for the challenge id it was started with.
 */
class ChallengeActivity : AppCompatActivity() {

    private val retries = PublishSubject.create<Int>()

    /** Retries asked for by screens this activity started, by count. */
    val retryCount: Observable<Int> get() = retries

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge)
        if (savedInstanceState == null) {
            val fragment = ChallengeFragment()
            fragment.arguments = bundleOf(KEY_CHALLENGE_ID to intent.getStringExtra(KEY_CHALLENGE_ID))
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    /** Results of the screens the challenge screen started (team selection, posts) reload it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentById(R.id.container) as? ChallengeFragment)?.handleActivityResult(requestCode)
    }

    companion object {
        const val KEY_CHALLENGE_ID = "challengeId"

        @JvmStatic
        fun createIntent(context: Context, challengeId: String?): Intent =
            Intent(context, ChallengeActivity::class.java).putExtra(KEY_CHALLENGE_ID, challengeId)

        @JvmStatic
        fun newIntent(context: Context, challengeId: String?): Intent = createIntent(context, challengeId)
    }
}
