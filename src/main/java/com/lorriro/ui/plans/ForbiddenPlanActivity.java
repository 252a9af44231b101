package com.lorriro.ui.plans;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The forbidden-plan screen; REQUEST_CODE is its request code.
 */
public class ForbiddenPlanActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 1;
}
