/*
 * A screen for writing a post: it holds text, a horizontal strip of image attachments and a
 * visibility radio group, and sends the result through CreatePostViewModel. onCreate builds the
 * view model and a back-press hook, onCreateView binds the layout by hand, and onViewCreated seeds
 * a DefaultState and renders every later PostCreationState. The attachments adapter and the
 * listener classes receive this fragment and call back into the PostNavigator methods or the
 * companion helpers. viewModel must exist before onViewCreated runs, and binding is non-null only
 * between onCreateView and onDestroyView.
 */
package com.lorriro.feature.newchallenge.post.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cigna.bodyandmind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.radiobutton.MaterialRadioButton
import com.lorriro.LorriroApp
import app.repository.PostRepository
import keyboard.hideKeyboard
import keyboard.showKeyboard
import views.hide
import views.show
import views.visibilityEnabled
import livedata.observe
import dialog.AlertDialogFragment
import app.post2.Attachment
import app.post2.AttachmentsHost as AttachmentsAdapter
import postcreate.CreatePostFragmentArgs
import app.post2.CreatePostViewModel
import app.post2.CreatePostViewModelFactory
import app.post2.DialogClickListener
import app.post2.PostClickListener
import app.post2.PostCreationState
import app.post2.PostNavigator
import app.post2.VisibilityListener
import app.inject.AppComponentImpl
import app.inject.PostDetailAction
import app.inject.ShowImagesAction
import app.viewstate.CreatePostBinding
import gun0912.tedimagepicker.builder.TedImagePicker
import gun0912.tedimagepicker.builder.type.MediaType

/**
 * Implements PostNavigator so the adapter and listener objects can ask this screen to remove, pick
 * or open attachments.
 */
class MakePostFragment : Fragment(), PostNavigator {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CreatePostViewModel
    private lateinit var postRepository: PostRepository

    private val navArgs: CreatePostFragmentArgs by navArgs()
    /**
     * Built when the fragment is constructed, with this fragment as its host; its list is replaced
     * on each DefaultState.
     */
    private val adapter = AttachmentsAdapter(this)
    /**
     * Cleared in onDestroyView so views are not held past their lifetime; the many binding!! calls
     * throw if they run after that.
     */
    @JvmField
    var binding: CreatePostBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postRepository = (LorriroApp.instance.appComponent as AppComponentImpl).postRepository()
        // The callback stays enabled, so back does not pop this screen by itself; it hands the
        // current text to the view model, and leaving depends on the state that follows.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onTextChanged(binding!!.postContent.text.toString())
        }
        val factory = CreatePostViewModelFactory(requireActivity().applicationContext, postRepository)
        viewModel = ViewModelProvider(this, factory).get(CreatePostViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the first state is built, since that state asks isTeamChallenge().
        viewModel.createPostParams = navArgs.params
        // Seeded on every view creation, so a recreated view starts from the default rendering.
        viewModel.state.value = PostCreationState.DefaultState(
            viewModel.isTeamChallenge(),
            viewModel.attachments,
        )
        observe(viewModel.state) { state ->
            binding!!.run {
                // Looked up on each emission from the menu's action view; this relies on the menu
                // being inflated further down in this method before the first state is rendered.
                val postButton = toolbar.menu.findItem(R.id.action_post).actionView!!.findViewById<TextView>(R.id.postButton)
                val progress = toolbar.menu.findItem(R.id.action_post).actionView!!.findViewById<ProgressBar>(R.id.postProgress)

                when (state) {
                    is PostCreationState.DefaultState -> {
                        postRadioGroup.visibilityEnabled = state.hasPostVisibilitySettings
                        visibilityText.visibilityEnabled = state.hasPostVisibilitySettings
                        postButton.isEnabled = true
                        progress.hide()
                        adapter.attachments = state.attachments
                        // The whole list is rebound because the adapter receives the list without
                        // a diff.
                        adapter.notifyDataSetChanged()
                        errorMessageHolder.hide()
                    }
                    is PostCreationState.InitialState -> {
                        postButton.isEnabled = false
                        postButton.hide()
                        progress.show()
                    }
                    is PostCreationState.PostCreatedState -> {
                        clearCache()
                        // With a serialized post, this screen is popped and post detail opens in
                        // its place; without one, the screen just closes.
                        state.serializedPost?.let { post ->
                            findNavController().popBackStack()
                            findNavController().navigate(PostDetailAction(post))
                        } ?: closeScreen()
                    }
                    is PostCreationState.LeavePostCreationState -> {
                        // An empty draft leaves without asking; otherwise the discard dialog
                        // decides, through DialogClickListener, whether the companion helpers run.
                        if (state.isContentEmpty) {
                            clearCache()
                            closeScreen()
                        } else {
                            val dialog = AlertDialogFragment.newInstance(
                                0,
                                R.string.discard_post_question,
                                R.string.ok,
                                R.string.cancel,
                                false
                            )
                            dialog.listener = DialogClickListener(this@MakePostFragment)
                            dialog.show(parentFragmentManager, null)
                        }
                    }
                    is PostCreationState.ErrorCreatingPost -> {
                        // Both error states restore the post button and show the throwable's
                        // message; a null message leaves the holder with empty text.
                        postButton.isEnabled = true
                        postButton.show()
                        progress.hide()
                        errorMessageHolder.show()
                        errorMessageHolder.text = state.throwable.message
                    }
                    is PostCreationState.ErrorAddingAttachment -> {
                        postButton.isEnabled = true
                        postButton.show()
                        progress.hide()
                        errorMessageHolder.show()
                        errorMessageHolder.text = state.throwable.message
                    }
                }
            }
        }

        binding!!.run {
            toolbar.setNavigationIcon(R.drawable.ic_action_close_black)
            // The integer tells PostClickListener which control was clicked: 0 for the close icon,
            // 1 for the post button.
            toolbar.setNavigationOnClickListener(PostClickListener(this@MakePostFragment, 0))
            toolbar.inflateMenu(R.menu.menu_create_post_new)
            toolbar.menu.findItem(R.id.action_post).actionView!!.findViewById<TextView>(R.id.postButton)
                .setOnClickListener(PostClickListener(this@MakePostFragment, 1))
            attachmentsView.run {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                adapter = this@MakePostFragment.adapter
            }
            postRadioGroup.setOnCheckedChangeListener(VisibilityListener(this@MakePostFragment))
            // Focus and the keyboard go straight to the text field when the screen opens.
            postContent.showKeyboard()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the root must be a CoordinatorLayout, because it is cast to
        // one when the binding is built.
        val view = inflater.inflate(R.layout.fragment_make_post, container, false)

        // Every child view is required; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar_layout)
            ?: missingView(R.id.app_bar_layout)
        val attachmentHolder = ViewBindings.findChildViewById<LinearLayout>(view, R.id.attachmentHolder)
            ?: missingView(R.id.attachmentHolder)
        val attachmentsView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.attachmentsView)
            ?: missingView(R.id.attachmentsView)
        val errorMessageHolder = ViewBindings.findChildViewById<TextView>(view, R.id.errorMessageHolder)
            ?: missingView(R.id.errorMessageHolder)
        val everyone = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.everyone)
            ?: missingView(R.id.everyone)
        val postContent = ViewBindings.findChildViewById<EditText>(view, R.id.postContent)
            ?: missingView(R.id.postContent)
        val postRadioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.postRadioGroup)
            ?: missingView(R.id.postRadioGroup)
        val team = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.team)
            ?: missingView(R.id.team)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val visibilityText = ViewBindings.findChildViewById<TextView>(view, R.id.visibilityText)
            ?: missingView(R.id.visibilityText)

        // Arguments follow CreatePostBinding's constructor order, so reordering them mismatches
        // views of the same type.
        binding = CreatePostBinding(
            view as CoordinatorLayout,
            appBarLayout,
            attachmentHolder,
            attachmentsView,
            errorMessageHolder,
            everyone,
            postContent,
            postRadioGroup,
            team,
            toolbar,
            visibilityText
        )
        return binding!!.root
    }

    /**
     * The placeholder DefaultAttachment is kept at index 0. For example, removing A from [Default,
     * A, B] gives [Default, B]; removing Default itself re-adds it at once. The new DefaultState
     * makes the observer rebind the strip.
     */
    override fun removeAttachment(attachment: Attachment) {
        viewModel.attachments.run {
            remove(attachment)
            if (!contains(Attachment.DefaultAttachment)) {
                add(0, Attachment.DefaultAttachment)
            }
            viewModel.state.value = PostCreationState.DefaultState(
                viewModel.isTeamChallenge(),
                viewModel.attachments,
            )
        }
    }

    override fun pickImages() {
        // Picking is skipped while textValidity holds true.
        if (viewModel.textValidity.value == true) {
            return
        }

        // Detached from a context, the request is dropped silently.
        val ctx = context ?: return
        TedImagePicker.with(ctx)
            .mediaType(MediaType.IMAGE)
            .max(3 - viewModel.attachments.size + 1, R.string.attachment_limit_warning)
            .startMultiImage { result -> viewModel.prepareAttachments(result) }
    }

    override fun openItem(attachment: Attachment) {
        findNavController().run {
            // Opens the image viewer for this attachment's uri.
            navigate(ShowImagesAction(attachment.uri, null))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Deletes the app's whole cache directory recursively, not one file; it does nothing when the
     * fragment has no context.
     */
    private fun clearCache() {
        val context: Context = context ?: return
        context.cacheDir?.deleteRecursively()
    }

    /**
     * Pops first, then hides the keyboard; requireActivity throws if the fragment is already
     * detached.
     */
    private fun closeScreen() {
        findNavController().popBackStack()
        requireActivity().hideKeyboard()
    }

    /**
     * Static entry points let the listener classes reach the private clearCache and closeScreen.
     */
    companion object {
        const val NO_FLAGS = 0

        /** A confirmed discard (DialogClickListener 0): the draft's cached files go. */
        @JvmStatic
        fun discardDraft(fragment: MakePostFragment) = fragment.clearCache()

        /** Then the screen closes. */
        @JvmStatic
        fun navigateBack(fragment: MakePostFragment) = fragment.closeScreen()
    }
}
