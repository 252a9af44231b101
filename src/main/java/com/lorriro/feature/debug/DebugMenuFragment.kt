/*
 * Shows a debug screen that, when the configuration enables the debug menu, lists every endpoint
 * from the presenter's provider as radio buttons and writes the user's pick into
 * presenter.configuration.endpoint. Each button's id and tag both carry its endpoint.
 * endpointEvents turns a checked id back into an Endpoint, and selectEndpoint finds the button to
 * check by its tag. The binding exists only from onCreateView to onDestroyView, so every binding!!
 * call needs the view to be alive.
 */
package com.lorriro.feature.debug

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.lorriro.LorriroApp
import com.lorriro.network.Endpoint
import debugbinding.FragmentDebugMenuBinding
import debugmenu.DebugMenuPresenter
import io.reactivex.Observable
import javax.inject.Inject

class DebugMenuFragment : Fragment(), DebugMenuPresenter.DebugMenuView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    var binding: FragmentDebugMenuBinding? = null

    @Inject
    lateinit var presenter: DebugMenuPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
        val debugMenuEnabled = presenter.configuration.debugMenuEnabled
        setEndpointsVisible(debugMenuEnabled)
        if (debugMenuEnabled) {
            // Sorting by display name only sets the on-screen order; ids come from ordinals, so
            // the order does not affect the id mapping.
            populateEndpoints(presenter.endpointProvider.availableEndpoints().sortedBy { it.displayName })
            presenter.disposables.add(
                endpointEvents().subscribe { endpoint ->
                    presenter.configuration.endpoint = endpoint
                    selectEndpoint(endpoint)
                }
            )
            // The stored endpoint is checked after the listener is wired, so the screen opens
            // showing the current choice.
            selectEndpoint(presenter.configuration.endpoint)
        }
    }

    fun endpointEvents(): Observable<Endpoint> {
        // Reverses the id scheme of populateEndpoints: a checked id of 10002 gives index 2 of
        // Endpoint.values(), the endpoint with ordinal 2.
        return Observable.create { emitter ->
            binding!!.endpointSelectionRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                emitter.onNext(Endpoint.values()[checkedId - 10000])
            }
        }
    }

    fun populateEndpoints(availableEndpoints: List<Endpoint>) {
        availableEndpoints.forEach { endpoint ->
            activity?.applicationContext?.let { applicationContext ->
                val endpointSelectionEntry = RadioButton(applicationContext)
                endpointSelectionEntry.text = endpoint.displayName
                endpointSelectionEntry.setTextColor(Color.BLACK)
                // Radio button ids are the endpoint ordinal offset by 10000
                endpointSelectionEntry.id = 10000 + endpoint.ordinal
                endpointSelectionEntry.tag = endpoint
                binding!!.endpointSelectionRadioGroup.addView(endpointSelectionEntry)
            }
        }
    }

    fun setEndpointsVisible(visible: Boolean) {
        binding!!.endpointSelectionTitle.visibility = if (visible) View.VISIBLE else View.GONE
        binding!!.endpointSelectionRadioGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun selectEndpoint(endpoint: Endpoint) {
        with(binding!!.endpointSelectionRadioGroup) {
            val len = childCount

            // With no children nothing is touched; otherwise the loop visits indexes 0 to len-1
            // once each.
            if (len > 0) {
                var i = 0
                while (true) {
                    val child = getChildAt(i++)
                    if (child is RadioButton) {
                        // Identity comparison works because each enum constant is a single
                        // instance; every other button is unchecked, so at most one stays checked.
                        child.isChecked = child.tag === endpoint
                    }
                    if (i >= len) break
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDebugMenuBinding.inflate(inflater, container, false)
        // Injection happens here so that presenter is set before onViewCreated uses it.
        LorriroApp.instance.component.inject(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()

        binding = null
    }
}
