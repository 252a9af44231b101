/*
 * Shows an alert whose message is filled from the "challengeName" and "challengeType" arguments,
 * and on any dismissal sends a signal through joinResults of the activity-scoped
 * SharedChallengeViewModel.
 */
package com.lorriro.feature.newchallenge

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.challenge.SharedChallengeViewModel
import com.cigna.bodyandmind.R

/**
 * The join confirmation (JoinConfirmationAction: the challenge's name and type). Closing it hands
 * the join on (SharedChallengeViewModel.joinResults), and the challenge screen loads again.
 */
class JoinConfirmationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing name or type falls back to an empty string, so the message format still gets
        // its two values; requireArguments throws if no bundle was set at all.
        val name = requireArguments().getString("challengeName") ?: ""
        val type = requireArguments().getString("challengeType") ?: ""
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.challenge_join_confirmation_title)
            .setMessage(getString(R.string.challenge_join_confirmation_message, name, type))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model comes from the activity's provider, so every fragment of the same
        // activity that reads joinResults sees this signal. The OK button has no listener of its
        // own, so the signal is sent only from here.
        ViewModelProvider(requireActivity())[SharedChallengeViewModel::class.java].joinResults.onNext(Unit)
    }
}
