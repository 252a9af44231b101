/*
 * Binds a post list item whose layout holds one, two or three image thumbnails, picking the layout
 * variant from the constructor's type code. At construction the holder looks up every required
 * child view once, builds the matching attachments binding, and wraps it with the shared post
 * views in a PlansMainBinding kept as binding. Later, bindAttachments shows or hides the
 * attachments block and hands each file to bindImage with its thumbnail, while reset clears Glide
 * requests on the same thumbnails. Both cast binding.attachmentsBinding back to the class chosen
 * for type, so they must branch exactly as the initializer does. The overridden view properties
 * give PostViewHolder the shared views.
 */
package app.post

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.enterprise.challenge.UploadedFile
import com.lorriro.ui.views.user.AvatarView

import views.hide
import views.show
import app.viewstate.AttachmentsOneBinding
import app.viewstate.AttachmentsThreeBinding
import app.viewstate.DataHolder
import app.viewstate.PlansMainBinding

import io.reactivex.subjects.PublishSubject

import login2.UserSessionManager

/**
 * Post item with image attachments. [type] selects the layout:
 * 0 = two attachments, 1 = one attachment, 2 = three attachments.
 */
class AttachmentsViewHolder(view: View,
                            loginManager: UserSessionManager?,
                            actionsSelectedSubject: PublishSubject<app.events.PostEvent>,
                            val type: Int) :
        PostViewHolder(view, loginManager, actionsSelectedSubject) {

    /**
     * Built once during construction from the same type code that reset and bindAttachments branch
     * on: 1 gives AttachmentsOneBinding, 2 gives AttachmentsThreeBinding, and any other value, 0
     * included, gives DataHolder. A missing child view fails construction with the
     * NullPointerException built by missingView.
     */
    val binding: PlansMainBinding = when (type) {
        1 -> {
            bindPost(view, bindOneAttachment(view))
        }
        2 -> {
            bindPost(view, bindThreeAttachments(view))
        }
        else -> {
            bindPost(view, bindTwoAttachments(view))
        }
    }

    /**
     * Cancels and clears any Glide load on each thumbnail of the current variant, so a recycled
     * item does not show the previous post's images or receive a late result for them.
     */
    override fun reset() {
        val requestManager = Glide.with(itemView.context)
        when (type) {
            1 -> {
                val attachmentsBinding = binding.attachmentsBinding as AttachmentsOneBinding
                requestManager.clear(attachmentsBinding.thumbnail1)
            }
            2 -> {
                val attachmentsBinding = binding.attachmentsBinding as AttachmentsThreeBinding
                requestManager.clear(attachmentsBinding.thumbnail1 as ImageView)
                requestManager.clear(attachmentsBinding.thumbnail2 as ImageView)
                requestManager.clear(attachmentsBinding.thumbnail3 as ImageView)
            }
            else -> {
                // Type 0 and any other code store a DataHolder, whose converter and keyPath are
                // the two image views cleared here and filled in bindAttachments.
                val attachmentsBinding = binding.attachmentsBinding as DataHolder
                requestManager.clear(attachmentsBinding.converter as ImageView)
                requestManager.clear(attachmentsBinding.keyPath as ImageView)
            }
        }
    }

    /**
     * A null list and an empty list both hide the attachments block. Otherwise the block is shown
     * and attachments are matched to thumbnails by their position in the list.
     */
    override fun bindAttachments(attachments: List<UploadedFile>?) {
        when (type) {
            1 -> {
                val attachmentsBinding = binding.attachmentsBinding as AttachmentsOneBinding
                if (attachments.isNullOrEmpty()) {
                    attachmentsBinding.getRootLayout().hide()
                } else {
                    attachmentsBinding.getRootLayout().show()
                    // The one-thumbnail layout draws only the first file, and any further files
                    // are ignored. For example, a list of three shows just element 0.
                    bindImage(attachments.first(), attachmentsBinding.thumbnail1)
                }
            }
            2 -> {
                val attachmentsBinding = binding.attachmentsBinding as AttachmentsThreeBinding
                if (attachments.isNullOrEmpty()) {
                    attachmentsBinding.getRootLayout().hide()
                } else {

                    attachmentsBinding.getRootLayout().show()
                    // Index 0, 1 and 2 go to thumbnail1, thumbnail2 and thumbnail3. A fourth
                    // attachment reaches the else arm and throws IllegalArgumentException after
                    // the first three images are already bound. With only two files, thumbnail3 is
                    // not touched here.
                    attachments.forEachIndexed { indexImage, attachmentItem ->
                        val attachment =
                                when (type) {
                                    0 -> when (indexImage) {
                                        0 -> (binding.attachmentsBinding as DataHolder).converter as ImageView
                                        1 -> (binding.attachmentsBinding as DataHolder).keyPath as ImageView
                                        else -> throw IllegalArgumentException("Not correct index")
                                    }
                                    else -> when (indexImage) {
                                        0 -> (binding.attachmentsBinding as AttachmentsThreeBinding).thumbnail1 as ImageView
                                        1 -> (binding.attachmentsBinding as AttachmentsThreeBinding).thumbnail2 as ImageView
                                        2 -> (binding.attachmentsBinding as AttachmentsThreeBinding).thumbnail3 as ImageView
                                        else -> throw IllegalArgumentException("Not correct index")
                                    }
                                }
                        bindImage(attachmentItem, attachment)
                    }
                }
            }
            else -> {
                val attachmentsBinding = binding.attachmentsBinding as DataHolder
                // Visibility here is toggled on the DataHolder's store view, not on a root layout
                // as in the other two branches.
                if (attachments.isNullOrEmpty()) {
                    (attachmentsBinding.store as View).hide()
                } else {
                    (attachmentsBinding.store as View).show()
                    // For type 0, index 0 goes to converter and index 1 to keyPath. A third
                    // attachment throws IllegalArgumentException after the first two are bound, so
                    // this layout accepts at most two files.
                    attachments.forEachIndexed { indexImage, attachmentItem ->
                        val attachment =
                                when (type) {
                                    0 -> when (indexImage) {
                                        0 -> (binding.attachmentsBinding as DataHolder).converter as ImageView
                                        1 -> (binding.attachmentsBinding as DataHolder).keyPath as ImageView
                                        else -> throw IllegalArgumentException("Not correct index")
                                    }
                                    else -> when (indexImage) {
                                        0 -> (binding.attachmentsBinding as AttachmentsThreeBinding).thumbnail1 as ImageView
                                        1 -> (binding.attachmentsBinding as AttachmentsThreeBinding).thumbnail2 as ImageView
                                        2 -> (binding.attachmentsBinding as AttachmentsThreeBinding).thumbnail3 as ImageView
                                        else -> throw IllegalArgumentException("Not correct index")
                                    }
                                }
                        bindImage(attachmentItem, attachment)
                    }
                }
            }
        }
    }

    /**
     * The base class reaches the shared views only through these overrides. Property names and
     * view ids differ, so match them by this table, not by name: completeButton is backed by
     * commentImage, and commentButton by postsMoreButton.
     */
    override val completeButton: ImageButton get() {
        return binding.commentImage as ImageButton
    }

    override val commentsText: TextView get() {
        return binding.commentsCount
    }

    override val likeButton: ImageButton get() {
        return binding.likeImage as ImageButton
    }

    override val likesText: TextView get() {
        return binding.likesCount
    }

    override val contentText: TextView get() {
        return binding.postText as TextView
    }

    override val timeText: TextView get() {
        return binding.postTime as TextView
    }

    override val commentButton: ImageButton get() {
        return binding.postsMoreButton as ImageButton
    }

    override val avatarView: AvatarView get() {
        return binding.userAvatar as AvatarView
    }

    override val nameText: TextView get() {
        return binding.userName as TextView
    }

    override val badgeView: TextView get() {
        return binding.visibilityLabel as TextView
    }

    companion object {

        /**
         * Builds the exception rather than throwing it, so callers can write throw
         * missingView(...) on the right side of an elvis. The message holds the full resource name
         * from getResourceName, in the form package:id/thumbnail1. That call itself throws
         * Resources.NotFoundException for an unknown id.
         */
        private fun missingView(view: View, id: Int): NullPointerException {
            val resourceName = view.resources.getResourceName(id)
            return NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * All three variants look for the same attachmentsView id, so the inflated item layout
         * decides which attachment layout is present. Thumbnails and guidelines are then searched
         * only under this view.
         */
        private fun findAttachmentsView(view: View): View {
            return ViewBindings.findChildViewById<View>(view, R.id.attachmentsView)
                    ?: throw missingView(view, R.id.attachmentsView)
        }

        private fun bindOneAttachment(view: View): AttachmentsOneBinding {
            val attachmentsView = findAttachmentsView(view)
            val thumbnail1 = ViewBindings.findChildViewById<ImageView>(attachmentsView, R.id.thumbnail1)
                    ?: throw missingView(attachmentsView, R.id.thumbnail1)
            // The cast to ConstraintLayout throws ClassCastException if the attachments block's
            // root is any other view type.
            return AttachmentsOneBinding(attachmentsView as ConstraintLayout, thumbnail1, 1)
        }

        private fun bindTwoAttachments(view: View): DataHolder {
            val attachmentsView = findAttachmentsView(view)
            // Every lookup here is required. A layout lacking any of these ids fails construction
            // with missingView's exception.
            val guideline = ViewBindings.findChildViewById<Guideline>(attachmentsView, R.id.guideline)
                    ?: throw missingView(attachmentsView, R.id.guideline)
            val thumbnail1 = ViewBindings.findChildViewById<ImageView>(attachmentsView, R.id.thumbnail1)
                    ?: throw missingView(attachmentsView, R.id.thumbnail1)
            val thumbnail2 = ViewBindings.findChildViewById<ImageView>(attachmentsView, R.id.thumbnail2)
                    ?: throw missingView(attachmentsView, R.id.thumbnail2)
            return DataHolder(attachmentsView as ConstraintLayout, guideline, thumbnail1, thumbnail2)
        }

        private fun bindThreeAttachments(view: View): AttachmentsThreeBinding {
            val attachmentsView = findAttachmentsView(view)
            val guideline = ViewBindings.findChildViewById<Guideline>(attachmentsView, R.id.guideline)
                    ?: throw missingView(attachmentsView, R.id.guideline)
            // The three-thumbnail variant also requires the holder2 and holder3 CardViews. The
            // order of these lookups only decides which missing id is reported first.
            val holder2 = ViewBindings.findChildViewById<CardView>(attachmentsView, R.id.holder2)
                    ?: throw missingView(attachmentsView, R.id.holder2)
            val holder3 = ViewBindings.findChildViewById<CardView>(attachmentsView, R.id.holder3)
                    ?: throw missingView(attachmentsView, R.id.holder3)
            val thumbnail1 = ViewBindings.findChildViewById<ImageView>(attachmentsView, R.id.thumbnail1)
                    ?: throw missingView(attachmentsView, R.id.thumbnail1)
            val thumbnail2 = ViewBindings.findChildViewById<ImageView>(attachmentsView, R.id.thumbnail2)
                    ?: throw missingView(attachmentsView, R.id.thumbnail2)
            val thumbnail3 = ViewBindings.findChildViewById<ImageView>(attachmentsView, R.id.thumbnail3)
                    ?: throw missingView(attachmentsView, R.id.thumbnail3)
            return AttachmentsThreeBinding(attachmentsView as ConstraintLayout, guideline, holder2, holder3,
                    thumbnail1, thumbnail2, thumbnail3)
        }

        // Binds the views shared by all post layouts, after the attachments block has been bound.
        private fun bindPost(view: View, attachmentsBinding: Any): PlansMainBinding {
            // Searches the whole item view, not just the attachments block, for the shared post
            // controls, and each one must exist in every variant.
            val commentImage = ViewBindings.findChildViewById<ImageButton>(view, R.id.commentImage)
                    ?: throw missingView(view, R.id.commentImage)
            val commentsCount = ViewBindings.findChildViewById<TextView>(view, R.id.commentsCount)
                    ?: throw missingView(view, R.id.commentsCount)
            val likeImage = ViewBindings.findChildViewById<ImageButton>(view, R.id.likeImage)
                    ?: throw missingView(view, R.id.likeImage)
            val likesCount = ViewBindings.findChildViewById<TextView>(view, R.id.likesCount)
                    ?: throw missingView(view, R.id.likesCount)
            val postText = ViewBindings.findChildViewById<TextView>(view, R.id.postText)
                    ?: throw missingView(view, R.id.postText)
            val postTime = ViewBindings.findChildViewById<TextView>(view, R.id.postTime)
                    ?: throw missingView(view, R.id.postTime)
            val postsMoreButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.postsMoreButton)
                    ?: throw missingView(view, R.id.postsMoreButton)
            val userAvatar = ViewBindings.findChildViewById<AvatarView>(view, R.id.userAvatar)
                    ?: throw missingView(view, R.id.userAvatar)
            val userName = ViewBindings.findChildViewById<TextView>(view, R.id.userName)
                    ?: throw missingView(view, R.id.userName)
            val visibilityLabel = ViewBindings.findChildViewById<TextView>(view, R.id.visibilityLabel)
                    ?: throw missingView(view, R.id.visibilityLabel)
            // The root cast requires the item layout's root to be a LinearLayout.
            // attachmentsBinding is stored as Any, which is why reset and bindAttachments cast it
            // back according to type.
            return PlansMainBinding(view as LinearLayout, attachmentsBinding, commentImage, commentsCount,
                    likeImage, likesCount, postText, postTime, postsMoreButton, userAvatar, userName,
                    visibilityLabel)
        }
    }
}
