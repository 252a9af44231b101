/*
 * Builds an AssessmentResultsPresenter from the app component, attaches itself as its view and
 * starts loading results for the assessment named in its arguments. Results come back through
 * showResults, which fills a RiskResultAdapter and redraws it. Loading, error, empty and
 * navigation requests arrive through the other view callbacks. View references live from
 * onViewCreated to onDestroyView and are null afterwards, so later loading or error callbacks
 * leave the views alone.
 */
package com.lorriro.ui.assessments.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.CustomTabsHelper
import app.health.risk.AssessmentResultsPresenter
import app.health.risk.RiskResultAdapter
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.assessments.AssessmentCta
import com.lorriro.rest.model.assessments.HealthRiskAssessmentResults
import com.lorriro.ui.assessments.AssessmentsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows the health risk results of the assessment in the argument "assessmentId", scored by the
 * backend: one row a factor with the answer given. Its back button returns to the hosting activity.
 */
class HealthRiskResultsFragment : Fragment(), AssessmentResultsPresenter.AssessmentResultsView {

    private lateinit var presenter: AssessmentResultsPresenter
    private val adapter = RiskResultAdapter()
    private var list: RecyclerView? = null
    private var message: TextView? = null
    private var loading: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_health_risk_results, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = LorriroApp.instance.component as AppComponentImpl
        presenter = AssessmentResultsPresenter(
            component.dataServiceProvider.get(),
            Schedulers.io(),
            AndroidSchedulers.mainThread(),
            component.trackerProvider.get(),
            component.managerAnalyticsProvider.get()
        )
        // The adapter object is kept for the fragment's life; only the list view is looked up
        // again when the view is recreated.
        list = view.findViewById<RecyclerView>(R.id.resultsList).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        message = view.findViewById(R.id.resultsMessage)
        loading = view.findViewById(R.id.resultsLoading)
        // Attached before the load starts, so the results have a view to reach.
        presenter.attachView(this)
        val assessmentId = arguments?.getString("assessmentId")
        // The results of a health risk assessment, unless the loaded assessment names another type.
        val type = assessmentId?.let { presenter.modelManager.assessments.assessments[it]?.type } ?: "hra"
        // A missing id still starts a load, with type "hra" and a null id.
        presenter.bindLifecycle(presenter.loadAssessmentResults(type, assessmentId, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // Nulled so later callbacks do not touch views of the destroyed layout.
        list = null
        message = null
        loading = null
    }

    override fun showError(show: Boolean) {
        message?.visibility = if (show) View.VISIBLE else View.GONE
        // The error text is set even when hiding; only the visibility decides whether it shows.
        message?.setText(R.string.error_completing_request)
    }

    override fun showResults(results: HealthRiskAssessmentResults) {
        // Copies factors into a mutable list for the adapter, then redraws every row.
        adapter.factors = results.factors.toMutableList()
        adapter.extraInformation = results.extraInformation
        adapter.notifyDataSetChanged()
    }

    override fun showEmpty() {
        // Clears the factors but keeps whatever extraInformation was set earlier.
        adapter.factors = mutableListOf()
        adapter.notifyDataSetChanged()
    }

    override fun showCompleted() {
        // Completion shows the same empty list as having no results.
        showEmpty()
    }

    override fun showLoading(show: Boolean) {
        loading?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun close() {
        // Goes through the activity's back handling instead of finishing it directly.
        requireActivity().onBackPressed()
    }

    override fun openLink(url: String) {
        CustomTabsHelper.openUrl(requireContext(), url, true)
    }

    override fun openCta(cta: AssessmentCta) {
        // A call to action without a url does nothing.
        cta.url?.let { openLink(it) }
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun openAssessment(assessmentType: String, assessmentId: String) {
        // Starts AssessmentsActivity for the given id, passing true as its third argument.
        startActivity(AssessmentsActivity.createIntent(requireContext(), assessmentId, true))
    }
}
