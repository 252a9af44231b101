/*
 * Shows one image full screen from a URL passed in the launch intent. createIntent stores the URL
 * under a private extra key, and onCreate reads it back, inflates a layout whose root is itself a
 * PhotoView, wraps that view in the binding and hands it to ImageLoader.
 */
package com.lorriro.feature.fullscreenimage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.inject.AppComponent
import app.inject.AppComponentImpl
import dagger.internal.DoubleCheck
import bindings.ActivityFullscreenImageBinding
import com.cigna.bodyandmind.R
import com.github.chrisbanes.photoview.PhotoView
import images.ImageLoader
import java.util.Objects

class FullscreenImageActivity : BaseActivity() {

    lateinit var binding: ActivityFullscreenImageBinding

    override val pageLabel: String
        get() = "FullscreenImage"

    override fun injectComponent(component: AppComponent) {
        // The cast assumes the component is an AppComponentImpl; any other implementation throws
        // ClassCastException here.
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        // DoubleCheck.lazy defers creating the analytics object until its first get and then
        // reuses it.
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity was started without createIntent, the extra is absent and a null URL is
        // passed on to the loader.
        val imageUrl = intent.getStringExtra(KEY_IMAGE_URL)
        val rootView = layoutInflater.inflate(R.layout.activity_fullscreen_image, null, false)
        Objects.requireNonNull(rootView, "rootView")
        // This cast throws unless the layout's root is a PhotoView; the same view fills both the
        // root and the image slots of the binding.
        val photoView = rootView as PhotoView
        binding = ActivityFullscreenImageBinding(photoView, photoView)
        setContentView(binding.root as PhotoView)
        ImageLoader.loadImage(this, imageUrl, binding.image as PhotoView)
    }

    companion object {
        fun createIntent(context: Context, imageUrl: String): Intent =
            Intent(context, FullscreenImageActivity::class.java)
                .putExtra(KEY_IMAGE_URL, imageUrl)

        private const val KEY_IMAGE_URL = "key_image_url"
    }
}
