package com.lorriro.labs

import android.os.Bundle
import base.BaseActivity
import com.cigna.bodyandmind.R

class LabsActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The activity adds no logic beyond inflating activity_labs.
    setContentView(R.layout.activity_labs)
  }
}
