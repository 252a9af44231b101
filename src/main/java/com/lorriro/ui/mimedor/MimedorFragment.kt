/*
 * Shows a paged onboarding intro when the stored preferences say it has not been seen, and wires
 * the next and skip buttons every time. onCreateView gathers the layout's child views into a
 * binding, and onViewCreated reads that binding, so it needs onCreateView and injectComponent to
 * have run first. On the first visit the pager gets a five-page adapter, page-change and transform
 * listeners built from this fragment, and an indicator with one icon per page. onDestroyView
 * clears the binding, so view access holds only between the two view callbacks.
 */
package com.lorriro.ui.mimedor

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.cigna.bodyandmind.R
import com.lorriro.ui.views.ViewSelectedIndicator
import com.lorriro.ui.views.viewpager.CustomDurationViewPager
import app.base.BaseFragment
import app.callback2.DispatchingListener
import app.inject.AppComponent
import app.inject.AppComponentImpl
import dagger.internal.DoubleCheck
import app.tracker.AppSettings
import mimedor.FragmentMimedorBinding
import configuration.Configuration
import views.hide
import views.show
import pages.OnboardingPage
import pages.OnboardingPageFive
import pages.OnboardingPageFour
import pages.OnboardingPageOne
import pages.OnboardingPageThree
import pages.OnboardingPageTwo
import mimedor.PagerViews
import mimedor.MimedorClickListener
import mimedor.MimedorPageListener
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import javax.inject.Inject

class MimedorFragment : BaseFragment() {

    @Inject
    lateinit var managerPreferences: AppSettings

    @Inject
    lateinit var analyticsTracker: Configuration

    lateinit var pagerController: PagerViews
    var binding: FragmentMimedorBinding? = null
    var pagerAdapter: MimedorPagerAdapter? = null
    var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override val pageLabel: String
        get() = ""

    /**
     * The component is cast to AppComponentImpl, so any other implementation fails here with a
     * ClassCastException. DoubleCheck.lazy creates the analytics manager on its first get() and
     * reuses it after that.
     */
    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        managerPreferences = impl.appSettings()
        analyticsTracker = impl.sessionProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mimedor, container, false)
        // id of the view that is looked up last, reported when it is missing
        var missingId = R.id.buttonsContainer
        // Each lookup stores its id in missingId before it searches, and return@run leaves only
        // this block. A null result therefore falls through to the throw naming that view: a
        // missing indicator, for example, leaves missingId at R.id.indicator.
        run {
            val buttonsContainer = ViewBindingUtils.findChildViewById(view, R.id.buttonsContainer) as RelativeLayout?
                ?: return@run
            missingId = R.id.fragment_container
            val fragmentContainer = ViewBindingUtils.findChildViewById(view, R.id.fragment_container) as FrameLayout?
                ?: return@run
            missingId = R.id.indicator
            val indicator = ViewBindingUtils.findChildViewById(view, R.id.indicator) as ViewSelectedIndicator?
                ?: return@run
            missingId = R.id.introLogo
            val introLogo = ViewBindingUtils.findChildViewById(view, R.id.introLogo) as ImageView?
                ?: return@run
            missingId = R.id.lottieAnimationView
            val lottieAnimationView = ViewBindingUtils.findChildViewById(view, R.id.lottieAnimationView) as LottieAnimationView?
                ?: return@run
            missingId = R.id.nextButton
            val nextButton = ViewBindingUtils.findChildViewById(view, R.id.nextButton) as TextView?
                ?: return@run
            missingId = R.id.pager
            val pager = ViewBindingUtils.findChildViewById(view, R.id.pager) as CustomDurationViewPager?
                ?: return@run
            missingId = R.id.skipMimedorButton
            val skipMimedorButton = ViewBindingUtils.findChildViewById(view, R.id.skipMimedorButton) as TextView?
                ?: return@run
            // The cast assumes the layout root is a RelativeLayout.
            val root = view as RelativeLayout
            binding = FragmentMimedorBinding(
                root, buttonsContainer, fragmentContainer, indicator, introLogo,
                lottieAnimationView, nextButton, pager, skipMimedorButton
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each binding!! throws if the view was not built by onCreateView or was already released
        // by onDestroyView.
        pagerController = PagerViews(binding!!.pager, binding!!.introLogo, binding!!.skipMimedorButton, binding!!.nextButton)

        // When the intro was already seen, the adapter, listeners and indicator stay unset, and
        // only the two click listeners below are attached.
        if (!managerPreferences.preferences.hasSeenMimeDor()) {
            binding!!.pager.hide()
            pagerAdapter = MimedorPagerAdapter(childFragmentManager)

            binding!!.pager.adapter = pagerAdapter
            // The limit equals the page count, five, so every page fragment stays alive while
            // swiping instead of being rebuilt away from the current page.
            binding!!.pager.offscreenPageLimit = pagerAdapter!!.count

            pageChangeListener = MimedorPageListener(this)
            binding!!.pager.addOnPageChangeListener(pageChangeListener!!)
            binding!!.pager.setPageTransformer(false, DispatchingListener(this))
            binding!!.pager.setScrollDurationFactor(1.6)

            binding!!.buttonsContainer.hide()

            // Builds one StateListDrawable per adapter page, filled when selected and outlined
            // otherwise. With no adapter the count is 0 and the list stays empty.
            binding!!.indicator.setIndicatorIcons(ArrayList<StateListDrawable>().apply {
                (binding!!.pager.adapter?.count ?: 0).also { count ->
                    if (count > 0) (0 until count).forEach { _ ->
                        add(StateListDrawable().apply {
                            // With a null context the drawable is still added without states, so
                            // the slot count keeps matching the pages.
                            context?.also { context ->
                                addState(
                                    intArrayOf(android.R.attr.state_selected),
                                    ContextCompat.getDrawable(context, R.drawable.ic_indicator_fill_masthead_contrast)
                                )
                                addState(
                                    intArrayOf(-android.R.attr.state_selected),
                                    ContextCompat.getDrawable(context, R.drawable.ic_indicator_outline_masthead_contrast)
                                )
                            }
                        })
                    }
                }
            })

            // Selects the first slot to match the pager's starting page.
            binding!!.indicator.setCurrentView(0)

            // The intro is set up: the pager and the button row show.
            binding!!.pager.show()
            binding!!.buttonsContainer.show()
        }

        // click listeners
        binding!!.nextButton.setOnClickListener(MimedorClickListener(this, 0))
        // The same listener class is built with 0 for the next button and 1 for the skip button.
        binding!!.skipMimedorButton.setOnClickListener(MimedorClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references held in binding when the fragment's view is destroyed.
        binding = null
    }


    /**
     * Pages are served in list order, so OnboardingPageFour is shown third.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
     */
    inner class MimedorPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var pages = mutableListOf<OnboardingPage>().apply {
            add(OnboardingPageOne())
            add(OnboardingPageTwo())
            add(OnboardingPageFour())
            add(OnboardingPageThree())
            add(OnboardingPageFive())
        }

        override fun getItem(position: Int): Fragment {
            return pages[position]
        }

        override fun getCount(): Int {
            return pages.size
        }

        /**
         * Returns the same instance getItem hands out, typed as OnboardingPage; a position outside
         * 0 until 5 throws IndexOutOfBoundsException.
         */
        fun getPage(position: Int): OnboardingPage {
            return pages[position]
        }
    }

    companion object {
        @JvmField
        val PAGE_WEIGHTS = floatArrayOf(0.15f, 0.35f, 0.55f, 0.75f, 1f, 1f)

        /**
         * Runs once when the class is initialized, before any instance inflates its layout.
         */
        init {
            // Allows vector drawables to be loaded from resources
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
