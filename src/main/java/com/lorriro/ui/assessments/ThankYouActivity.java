package com.lorriro.ui.assessments;

import androidx.appcompat.app.AppCompatActivity;

/** The thank-you screen after an assessment; UiActionRunnable kind 11 calls onSuccess once its work is done. */
public class ThankYouActivity extends AppCompatActivity {

    /** The work of the screen succeeded: the screen closes. */
    public void onSuccess() {
        finish();
    }
}
