/*
 * Shows the Discover tab: topics grouped under label rows in a grid whose span sizes come from
 * DiscoverSpanLookup. onViewCreated builds a TopicsViewModel, attaches to it, subscribes to topic
 * taps, handles a deep-linked content id, and then loads the topics. The view model calls back
 * with the title, the loading state, the rows, or an error shown as a toast. A tapped topic and a
 * deep link both navigate to the articles-by-topic destination.
 */
package com.lorriro.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentImpl
import app.tracker.CoreDependencies
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.topics.Topic
import discover.ActionToArticlesByTopic
import discover.DiscoverFragmentArgs
import discover.DiscoverSpanLookup
import discover.TopicsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The Discover tab: a grid of content topics; a topic opens its articles.
 */
class DiscoverFragment : Fragment(), TopicsViewModel.TopicsView {

    /**
     * Created with the fragment and reused on each new view, so its topicClicks subject stays the
     * same.
     */
    val categoriesAdapter = TopicsAdapter()
    private lateinit var presenter: TopicsViewModel
    private var loading: ProgressBar? = null
    /**
     * Set the first time a deep link is followed, so the link opens only once for this fragment
     * instance.
     */
    private var deepLinkHandled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_discover, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = LorriroApp.instance.component as AppComponentImpl
        val dependencies = CoreDependencies(
            component.dataServiceProvider.get(),
            component.settingsProvider.get(),
            component.remoteConfigReader(),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
        presenter = TopicsViewModel(dependencies, component.managerAnalyticsProvider.get())

        loading = view.findViewById(R.id.loading)
        val list = view.findViewById<RecyclerView>(R.id.discoverList)
        // The span count comes from a resource integer, so it can differ between device
        // configurations.
        val layoutManager = GridLayoutManager(requireContext(), resources.getInteger(R.integer.library_labels_list_span_cards))
        layoutManager.spanSizeLookup = DiscoverSpanLookup(this)
        list.layoutManager = layoutManager
        list.adapter = categoriesAdapter

        presenter.attachView(this)
        // Every tapped topic goes to showTopic.
        presenter.bindLifecycle(categoriesAdapter.topicClicks.subscribe { showTopic(it) })

        // A deep link names a topic whose articles open at once.
        val contentId = DiscoverFragmentArgs.fromBundle(arguments ?: Bundle()).contentId
        // The link is followed only when the id is not empty, it has not been handled yet, and
        // this is a fresh creation rather than a restore. For example, coming back from the
        // articles re-creates the view, but deepLinkHandled is already true, so the grid stays.
        if (contentId.isNotEmpty() && !deepLinkHandled && savedInstanceState == null) {
            deepLinkHandled = true
            // Only the content id is passed here; showTopic also passes a title.
            findNavController().navigate(ActionToArticlesByTopic(contentId))
        }
        // Topics load even when a deep link has just navigated away, so the grid is ready when the
        // user comes back.
        presenter.loadTopics(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        loading = null
    }

    override fun showTitle(title: String) {
        requireActivity().title = title
    }

    override fun showLoading() {
        loading?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading?.visibility = View.GONE
    }

    override fun showError(e: ResponseException) {
        // Shows the error's error text as a long toast.
        Toast.makeText(requireContext(), e.error, Toast.LENGTH_LONG).show()
    }

    override fun showTopics(topics: List<TopicsViewModel.TopicHeader>) {
        categoriesAdapter.items = topics
        categoriesAdapter.notifyDataSetChanged()
    }

    override fun showTopic(topic: Topic) {
        // A topic with a null title gets the generic topic_articles string as its title.
        findNavController().navigate(ActionToArticlesByTopic(topic.id, topic.title ?: getString(R.string.topic_articles)))
    }

    /**
     * Rows of the grid: view type 1 is a label over a group of topics, 0 a topic.
     */
    class TopicsAdapter : RecyclerView.Adapter<TopicsAdapter.Holder>() {

        var items: List<TopicsViewModel.TopicHeader> = emptyList()
        val topicClicks: PublishSubject<Topic> = PublishSubject.create()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.title)
        }

        override fun getItemCount(): Int = items.size

        /**
         * A row without a topic is a label (type 1). Example: a header followed by two topics
         * gives types 1, 0, 0.
         */
        override fun getItemViewType(position: Int): Int = if (items[position].topic == null) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val layout = if (viewType == 1) R.layout.item_topic_label else R.layout.item_topic
            return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = items[position]
            val topic = row.topic
            if (topic == null) {
                // Label rows get no tag and no click listener, so tapping them does nothing.
                holder.title.text = row.title
            } else {
                holder.title.text = topic.title
                holder.itemView.tag = topic
                // The tag carries the topic, and a new dispatcher is attached on every bind.
                holder.itemView.setOnClickListener(ClickDispatcher(this))
            }
        }
    }
}
