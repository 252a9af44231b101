/*
 * Reads the wall type and id from the intent that createIntent builds. Each send click posts the
 * field's text through the service from responseProvider, with the request on the io scheduler and
 * the result on the main thread. The button stays disabled while a request is pending and is
 * enabled again only on failure; success sets RESULT_OK and finishes. Pending requests are cleared
 * in onDestroy.
 */
package com.lorriro.feature.challenge.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.challenges.WallType
import com.lorriro.rest.model.ticwall.UserPost
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Writes a post on a challenge wall (the team's or everyone's); the screen closes with RESULT_OK
 * once the post is saved.
 */
class CreateChallengePostActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_challenge_post)
        // The intent must carry the wall type; createIntent always puts it.
        val wallType = intent.getSerializableExtra(KEY_WALL_TYPE) as WallType
        // A missing id becomes an empty string.
        val id = intent.getStringExtra(KEY_ID) ?: ""
        val content = findViewById<EditText>(R.id.postContent)
        val send = findViewById<Button>(R.id.postButton)
        send.setOnClickListener {
            val text = content.text.toString()
            // Blank or whitespace-only text sends nothing and leaves the button enabled.
            if (text.isBlank()) return@setOnClickListener
            // Disabled before the request, so a second tap can't post the same text twice.
            send.isEnabled = false
            val service = (LorriroApp.instance.appComponent as AppComponentImpl).responseProvider.get()
            disposables.add(
                service.createPost(wallType, id, UserPost(text))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, { error ->
                        send.isEnabled = true
                        // The text stays in the field, so the user can send it again.
                        Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
                    })
            )
        }
    }

    override fun onDestroy() {
        // Disposing the pending request keeps its callbacks from touching a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val KEY_ID = "KEY_ID"
        private const val KEY_WALL_TYPE = "KEY_WALL_TYPE"

        @JvmStatic
        fun createIntent(context: Context, id: String, type: WallType): Intent =
            Intent(context, CreateChallengePostActivity::class.java)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_WALL_TYPE, type)
    }
}
