/*
 * Hosts the labs screen by inflating its layout; it injects nothing and reports an empty page
 * label.
 */
package com.lorriro.labs

import android.os.Bundle
import app.base.BaseActivity
import app.inject.AppComponent
import com.cigna.bodyandmind.R

class LabsActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_labs)
  }

  override fun injectComponent(component: AppComponent) {}

  override val pageLabel: String = ""
}
