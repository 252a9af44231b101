/*
 * Shows the articles of one topic. onViewCreated builds an ArticlesViewModel from the app
 * component, attaches to it, subscribes to article taps and asks for the articles of the topic id
 * in the navigation arguments. The view model then calls back to show or hide the spinner, show
 * the list, or report a message or error as a long toast. Each row carries its article as its tag
 * and has a ClickDispatcher for the adapter as its click listener. The fragment listens to the
 * adapter's articleClicks; an article with a source opens that URL in a custom tab, and one
 * without a source does nothing.
 */
package com.lorriro.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.CustomTabsHelper
import app.inject.AppComponentImpl
import app.tracker.CoreDependencies
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.articles.Article
import com.lorriro.utils.extensions.loadImage
import discover.ArticlesByTopicFragmentArgs
import discover.ArticlesViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The articles of one topic; an article opens in a custom tab.
 */
class ArticlesByTopicFragment : Fragment(), ArticlesViewModel.ArticlesView {

    /**
     * Supplies the topic id to load and the title for the activity.
     */
    private val args by navArgs<ArticlesByTopicFragmentArgs>()
    /**
     * Created once with the fragment, so the same adapter and its click subject are set on every
     * list built after the view is re-created.
     */
    private val adapter = ArticlesAdapter()
    private lateinit var presenter: ArticlesViewModel
    /**
     * Nullable and cleared in onDestroyView, so no view is held after it is gone. The callbacks
     * use ?., so a late call does nothing.
     */
    private var loading: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_articles_by_topic, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = LorriroApp.instance.component as AppComponentImpl
        val dependencies = CoreDependencies(
            component.dataServiceProvider.get(),
            component.settingsProvider.get(),
            component.remoteConfigReader(),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
        // A new view model is built each time the view is created.
        presenter = ArticlesViewModel(dependencies, component.managerAnalyticsProvider.get())

        requireActivity().title = args.title
        loading = view.findViewById(R.id.loading)
        val list = view.findViewById<RecyclerView>(R.id.articlesList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        presenter.attachView(this)
        // The subscription to article taps is handed to the view model through bindLifecycle.
        presenter.bindLifecycle(adapter.articleClicks.subscribe { article ->
            article.source?.let { CustomTabsHelper.openUrl(requireContext(), it, true) }
        })
        // The fragment is passed along with the topic id.
        presenter.loadArticles(args.topicId, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        loading = null
    }

    override fun showArticles(articles: List<Article>?) {
        // A null list from the view model shows an empty list instead.
        adapter.items = articles ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        loading?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading?.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showError(error: ResponseException) {
        // Shows the error's error text as a long toast.
        showMessage(error.error)
    }

    class ArticlesAdapter : RecyclerView.Adapter<ArticlesAdapter.Holder>() {

        var items: List<Article> = emptyList()
        val articleClicks: PublishSubject<Article> = PublishSubject.create()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.title)
            val image: ImageView = view.findViewById(R.id.image)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val article = items[position]
            holder.title.text = article.title
            holder.image.loadImage(article.image)
            // The row's tag carries its article, for the click listener set on the next line.
            holder.itemView.tag = article
            holder.itemView.setOnClickListener(ClickDispatcher(this))
        }
    }
}
