/*
 * Shows a challenge's posts. onCreate takes the activity-scoped SharedChallengeViewModel and
 * builds a fragment-scoped PostsViewModel with the report repository. onViewCreated wires the
 * list, the footer clicks and three streams: the shared posts for the adapter, row events and load
 * errors. loadPosts asks for the challenge's posts and passes them to a CallbackDispatcher.
 * onDestroyView clears every subscription and view reference.
 */
package posts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.CallbackDispatcher
import app.challenge.ErrorLogConsumer
import app.challenge.PostsViewModel
import app.challenge.SharedChallengeViewModel
import app.events.PostEvent
import app.inject.AppComponentImpl
import app.post.PostAdapter
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.enterprise.challenge.Post
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import views.setVisible

/**
 * The posts of the challenge open in the shared view model, with like, comment, delete and
 * report; the footer asks for a new post.
 */
open class ChallengePostsFragment : Fragment(), ChallengePostsFragment.PostActions, ChallengePostsFragment.PostsView {

    /**
     * These are the callbacks the CallbackDispatcher created in loadPosts receives, since this
     * fragment passes itself.
     */
    interface PostActions {
        fun setPostsVisible(visible: Boolean)
        fun setFooterVisible(visible: Boolean)
        fun deletePost(post: Post)
    }

    interface PostsView {
        fun showLoading(loading: Boolean)
        fun showErrorState(visible: Boolean)
    }

    private lateinit var sharedChallengeViewModel: SharedChallengeViewModel
    private lateinit var viewModel: PostsViewModel
    /**
     * The adapter emits row actions here; onViewCreated subscribes and routes each one to
     * onPostEvent.
     */
    private val events = PublishSubject.create<PostEvent>()
    private val disposables = CompositeDisposable()
    private lateinit var adapter: PostAdapter
    /**
     * These are nullable and reset in onDestroyView, so the fragment keeps no destroyed view
     * hierarchy.
     */
    private var posts: RecyclerView? = null
    private var footer: TextView? = null
    private var progress: ProgressBar? = null
    private var errorState: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = LorriroApp.instance.appComponent as AppComponentImpl
        val repository = component.reportProvider.get()
        // Activity scope shares the challenge id, completion flag and posts stream with other
        // fragments of the same activity.
        sharedChallengeViewModel = ViewModelProvider(requireActivity())[SharedChallengeViewModel::class.java]
        // The factory ignores modelClass and always builds a PostsViewModel, which is the only
        // class requested here.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PostsViewModel(repository) as T
        })[PostsViewModel::class.java]
        adapter = PostAdapter(component.userSessionManager(), events)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_challenge_posts, container, false)
        posts = view.findViewById(R.id.posts)
        footer = view.findViewById(R.id.postsFooter)
        progress = view.findViewById(R.id.postsProgress)
        errorState = view.findViewById(R.id.postsError)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! assumes onCreateView has just set these views.
        posts!!.layoutManager = LinearLayoutManager(requireContext())
        posts!!.adapter = adapter
        footer!!.setOnClickListener { sharedChallengeViewModel.createPostClicks.onNext(Unit) }
        viewModel.completed = sharedChallengeViewModel.isCompleted
        // The adapter shows whatever postsSubject emits; loadPosts hands its results to a
        // CallbackDispatcher holding the shared view model, not to the adapter.
        disposables.add(sharedChallengeViewModel.postsSubject.subscribe({ adapter.submitList(it) }, ErrorLogConsumer.ERROR_HANDLER_0))
        disposables.add(events.subscribe({ onPostEvent(it) }, ErrorLogConsumer.ERROR_HANDLER_0))
        // Errors move to the main thread before touching views, then hide the spinner and show the
        // error text.
        disposables.add(viewModel.loadErrors.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showLoading(false); showErrorState(true) }, ErrorLogConsumer.ERROR_HANDLER_0))
        // This runs on each view creation, so coming back to the fragment reloads the posts.
        loadPosts()
    }

    private fun loadPosts() {
        // Each load starts with the spinner on and the error text off, so a retry clears an
        // earlier error.
        showLoading(true)
        showErrorState(false)
        disposables.add(
            viewModel.posts(sharedChallengeViewModel.challengeId)
                .doOnNext { showLoading(false) }
                .subscribe(CallbackDispatcher(this as PostActions, sharedChallengeViewModel), ErrorLogConsumer.ERROR_HANDLER_0)
        )
    }

    private fun onPostEvent(event: PostEvent) {
        val service = (LorriroApp.instance.appComponent as AppComponentImpl).postRepository().service
        when (event) {
            is PostEvent.ShowLikes -> findNavController().navigate(R.id.action_global_likes, bundleOf("postID" to event.postId))
            is PostEvent.ToggleLike -> disposables.add(service.likeChallengePost(event.postId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    ErrorLogConsumer.ERROR_HANDLER_0.accept(it)
                    // The row was toggled on the tap; a failed request toggles it back.
                    val index = adapter.currentList?.indexOfFirst { post -> post?.id == event.postId } ?: -1
                    adapter.currentList?.getOrNull(index)?.let { post ->
                        post.likesCount = if (post.liked) post.likesCount - 1 else post.likesCount + 1
                        post.liked = !post.liked
                        adapter.notifyItemChanged(index)
                    }
                }))
            is PostEvent.Report -> findNavController().navigate(R.id.action_global_report_post, bundleOf("postId" to event.postId))
            is PostEvent.Delete -> deletePost(event.post)
        }
    }

    override fun deletePost(post: Post) {
        val service = (LorriroApp.instance.appComponent as AppComponentImpl).postRepository().service
        // After a delete the list is loaded again through loadPosts rather than edited locally; a
        // failed delete only reaches the error handler.
        disposables.add(service.deleteChallengePost(post.id).subscribe({ loadPosts() }, ErrorLogConsumer.ERROR_HANDLER_3))
    }

    override fun setPostsVisible(visible: Boolean) {
        posts?.setVisible(visible)
    }

    override fun setFooterVisible(visible: Boolean) {
        // While the challenge is not completed the footer stays visible whatever is asked; once it
        // is completed, the footer follows the argument.
        footer?.setVisible(visible || !sharedChallengeViewModel.isCompleted)
    }

    override fun showLoading(loading: Boolean) {
        progress?.setVisible(loading)
    }

    override fun showErrorState(visible: Boolean) {
        errorState?.setVisible(visible)
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but keeps the container usable for the next
        // onViewCreated, unlike dispose.
        disposables.clear()
        posts = null
        footer = null
        progress = null
        errorState = null
        super.onDestroyView()
    }
}
