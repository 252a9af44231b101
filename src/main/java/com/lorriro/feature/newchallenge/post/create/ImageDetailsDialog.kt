/*
 * Shows an image in a full-screen dialog, using navigation arguments that hold either a single URL
 * loaded through Glide or an image list passed to a loadImage extension. onCreate applies a
 * full-screen style and onCreateView inflates the layout and builds the binding. onStart stretches
 * the window and onViewCreated loads the images and makes a tap dismiss. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.lorriro.feature.newchallenge.post.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cigna.bodyandmind.R
import com.lorriro.utils.extensions.loadImage
import app.viewstate.AttachmentsOneBinding
import app.post2.ImageDetailsDialogArgs

/**
 * Dialog for displaying full-size shot image.
 */
class ImageDetailsDialog : DialogFragment() {

    private var _binding: AttachmentsOneBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val args by navArgs<ImageDetailsDialogArgs>()

    override fun onStart() {
        super.onStart()

        // Stretches the dialog window to the full width and height of the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // load selected image to preview ImageView
        args.imageUrl?.let {
            loadImage(it)
        }
        // If both arguments are set, both loads target the same ImageView.
        args.images?.let {
            binding.imagePreview.loadImage(it.toList())
        }

        binding.imagePreview.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Loads selected shot image to ImageView.
     */
    private fun loadImage(imageUrl: String) {
        // Caches the source and transformed images on disk, prefers RGB_565 decoding, which drops
        // alpha and halves memory compared with ARGB_8888, and scales the image to fit inside the
        // view.
        Glide.with(binding.imagePreview.context)
            .asDrawable()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)
            .fitCenter()
            .into(binding.imagePreview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_ImagePreview)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_image_details, container, false)
        // The view is bound by hand, and a layout without imagePreview throws with the resource
        // name in the message.
        val imagePreview = ViewBindings.findChildViewById<ImageView>(view, R.id.imagePreview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.imagePreview)
            )
        _binding = AttachmentsOneBinding(view as ConstraintLayout, imagePreview, 0)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding avoids holding the destroyed view while the fragment instance lives
        // on.
        _binding = null
    }
}
