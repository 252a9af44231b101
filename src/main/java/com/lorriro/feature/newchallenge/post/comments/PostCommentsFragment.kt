/*
 * Decodes the post passed as JSON in the navigation arguments with postGson, builds a
 * PostCommentsViewModel for it from the app component, and shows the post in a PostView above a
 * paged list of CommentView cards. This fragment is the action listener of the post view and of
 * every comment view, so clicks on the post or on any comment reach the same handlers, which
 * either navigate or toggle a like. The post and comment states are observed with the view
 * lifecycle. The post state is pushed right after observing starts, and comments are loaded each
 * time a view is created.
 */
package com.lorriro.feature.newchallenge.post.comments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentImpl
import app.inject.CreatePostAction
import app.inject.ShowImagesAction
import app.inject.UserProfileAction
import app.ui.actions.ClickDispatcher
import com.cigna.bodyandmind.R
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import com.lorriro.LorriroApp
import com.lorriro.feature.newchallenge.post.PostView
import com.lorriro.feature.newchallenge.post.create.CreatePostParams
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.enterprise.challenge.Post
import com.lorriro.rest.model.enterprise.challenge.User
import postcomments.PostCommentsFragmentArgs
import postcomments.PostCommentsObserver
import postcomments.PostCommentsViewModel
import postcomments.PostModel
import postcomments.ViewModelFactory
import logging.Logger

/**
 * A challenge post with its comments, page by page; the post can be liked and commented on.
 */
class PostCommentsFragment : Fragment(), PostView.PostActionListener {

    /**
     * Holds the views found in onCreateView; a new instance replaces it whenever the view is
     * recreated.
     */
    class Binding(val root: View, val toolbar: Toolbar, val postView: PostView, val comments: RecyclerView, val addComment: TextView)

    private val navArgs: PostCommentsFragmentArgs by navArgs()

    lateinit var binding: Binding
    lateinit var viewModel: PostCommentsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is built in onCreate, before any view exists. The cast throws if the
        // component is not an AppComponentImpl.
        val component = LorriroApp.instance.appComponent as AppComponentImpl
        // The post arrives as a string, so it needs the Gson below, which can rebuild the ZoneId
        // values of its dates.
        val post = postGson.fromJson(navArgs.serializedPost, Post::class.java)
        // The factory passes the post, the repository and the session manager to the view model.
        // The provider returns the same instance for this fragment on later calls.
        viewModel = ViewModelProvider(
            this, ViewModelFactory(post, component.postRepository(), component.userSessionManager())
        )[PostCommentsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_comments, container, false)
        binding = Binding(
            view,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.postView),
            view.findViewById(R.id.comments),
            view.findViewById(R.id.addComment)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.postView.actionListener = this
        binding.comments.layoutManager = LinearLayoutManager(requireContext())
        binding.comments.adapter = CommentsAdapter()
        binding.addComment.setOnClickListener(ClickDispatcher(binding.addComment, this))
        // The two observers differ only in their second argument: 0 for the post state, 1 for the
        // comments state.
        viewModel.postState.observe(viewLifecycleOwner, PostCommentsObserver(this, 0))
        viewModel.commentsState.observe(viewLifecycleOwner, PostCommentsObserver(this, 1))
        // Setting the value after observing starts pushes the current post model to the observer
        // at once, including after the view is recreated.
        viewModel.postState.value = viewModel.postModel
        viewModel.loadCommentsPaged()
    }

    override fun onPostClick(post: Post) {
        // The likes count of the post: who liked it.
        if (post.likesCount > 0) {
            // A post with zero likes opens nothing. The post id is passed under the key "postID".
            findNavController().navigate(R.id.action_global_likes, bundleOf("postID" to post.id))
        }
    }

    override fun onLikeClick(post: Post) {
        // The same request likes and unlikes; the count and flag change here at once.
        val repository = (LorriroApp.instance.appComponent as AppComponentImpl).postRepository()
        // The request runs on the repository's subscribe scheduler. Success needs no handling
        // because the screen was already updated below.
        repository.service.likeChallengePost(post.id)
            .subscribeOn(repository.subscribeScheduler)
            .subscribe({}, {
                Logger.e(it)
                // The error arrives on the scheduler's thread, so the rollback is posted to the
                // main looper before touching LiveData. A second toggleLike reverses the first
                // one.
                Handler(Looper.getMainLooper()).post {
                    viewModel.toggleLike(post)
                    viewModel.postState.value = viewModel.postModel
                }
            })
        viewModel.toggleLike(post)
        // toggleLike alone does not redraw; setting postState makes the observer show the new
        // postModel.
        viewModel.postState.value = viewModel.postModel
    }

    override fun onCommentClick(post: Post) {
        // Commenting reuses the create-post screen, with only postId set.
        findNavController().navigate(CreatePostAction(CreatePostParams(postId = post.id)))
    }

    override fun onMoreClick(post: Post) {
    }

    override fun onUserClick(user: User) {
        findNavController().navigate(UserProfileAction(user))
    }

    override fun onVisibilityClick(post: Post) {
    }

    override fun onImageClick(images: List<Image>) {
        // The image viewer gets null as its first argument and the images as an array.
        findNavController().navigate(ShowImagesAction(null, images.toTypedArray()))
    }

    /** The comments, each shown as a CommentView. */
    inner class CommentsAdapter : PagedListAdapter<PostModel, RecyclerView.ViewHolder>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // CommentView is built in code rather than inflated, so its orientation and layout
            // params are set here.
            val view = CommentView(parent.context)
            // A card's parts stack as in the post above the comments.
            view.orientation = LinearLayout.VERTICAL
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Comment cards share the fragment as their listener, so a like or user click on a
            // comment runs the same handler as on the post.
            view.actionListener = this@PostCommentsFragment
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem returns null for a placeholder whose page has not loaded yet. The recycled
            // view then keeps its old content until the item arrives.
            getItem(position)?.let { (holder.itemView as CommentView).setPost(it) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PostModel>() {
            // Rows count as the same item when the post id matches. Full PostModel equality then
            // decides whether the row is redrawn.
            override fun areItemsTheSame(oldItem: PostModel, newItem: PostModel) = oldItem.post.id == newItem.post.id
            override fun areContentsTheSame(oldItem: PostModel, newItem: PostModel) = oldItem == newItem
        }
    }
}

/**
 * Reads the post as the list wrote it with a plain Gson: a date's zone is then written field by
 * field, a region by its id and an offset by its seconds.
 */
private val postGson: Gson = GsonBuilder().registerTypeAdapter(ZoneId::class.java, JsonDeserializer { json, _, _ ->
    val zone = json.asJsonObject
    // Non-object JSON makes asJsonObject throw. For example, {"totalSeconds":3600} gives the
    // offset +01:00, and an object with neither field throws.
    if (zone.has("id")) ZoneId.of(zone["id"].asString) else ZoneOffset.ofTotalSeconds(zone["totalSeconds"].asInt)
}).create()
