/*
 * Click handler for the quiz answer dialog's buttons: every mode dismisses the dialog, and mode 1
 * first opens the article URL from the dialog's arguments in a custom tab.
 */
package timeline;

import android.view.View;

import com.lorriro.feature.home.timeline.QuizAnswerDialog;

import app.browser.CustomTabsHelper;
import app.timeline2.QuizAnswerDialogArgs;

/**
 * The mode names the button: 0 closes the answer, 1 opens the article that explains it.
 */
public final class QuizAnswerClickListener implements View.OnClickListener {
    public final QuizAnswerDialog dialog;
    public final int mode;

    public QuizAnswerClickListener(QuizAnswerDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Any mode other than 1, not only 0, just dismisses.
        if (mode == 1) {
            String url = QuizAnswerDialogArgs.fromBundle(dialog.requireArguments()).getArticleUrl();
            CustomTabsHelper.openUrl(dialog.requireContext(), url, true);
        }
        dialog.dismiss();
    }
}
