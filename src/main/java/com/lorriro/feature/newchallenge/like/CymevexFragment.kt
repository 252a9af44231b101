/*
 * Shows the users who liked the post whose postID comes from the navigation arguments, as a list
 * that can be tapped. onCreate takes the session manager and view model factory from the app
 * component, and onCreateView uses that factory to build the view model. onViewCreated sets up the
 * toolbar and list and shows skeleton rows, then posts a delayed subscription. When the view
 * model's LiveData emits, the skeleton is hidden and the adapter's list is replaced. onDestroyView
 * cancels a pending subscription and drops the binding.
 */
package com.lorriro.feature.newchallenge.like

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.enterprise.challenge.User
import app.cymevex.CymevexAdapter
import app.cymevex.CymevexFragmentArgs
import app.cymevex.ChallengeViewModel
import app.inject.UserProfileAction
import app.inject.AppComponentImpl
import app.viewstate.FragmentCymevexBinding
import login2.UserSessionManager
import decoration.DividerDecoration
import views.hideSkeleton
import views.showSkeleton

class CymevexFragment : Fragment(){

    private lateinit var viewModel: ChallengeViewModel
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit  var loginManager: UserSessionManager
    private var adapter : CymevexAdapter? = null
    private val navArgs: CymevexFragmentArgs by navArgs()
    private var binding: FragmentCymevexBinding? = null
    /**
     * The runnable is stored once so that removeCallbacks in onDestroyView matches the instance
     * posted in onViewCreated.
     */
    private val subscribeRunnable = Runnable { subscribeToLiveData() }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Tapping a user row navigates with a UserProfileAction built from that user.
     */
    private val cymevexClickListener: (User) -> Unit = { user ->
        findNavController().navigate(UserProfileAction(user))

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to AppComponentImpl gives access to userSessionManager and viewModelFactory,
        // and both must be set here before onCreateView uses the factory.
        val appComponent = LorriroApp.instance.appComponent as AppComponentImpl
       loginManager = appComponent.userSessionManager()
        viewModelFactory = appComponent.viewModelFactory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is created for each view and uses the loginManager set in onCreate.
        adapter = CymevexAdapter(cymevexClickListener, loginManager)
        binding!!.apply {
            toolbar.setupWithNavController(findNavController())
            toolbar.title = getString(R.string.likes_title)
            likesList.layoutManager =LinearLayoutManager(requireContext())
            likesList.adapter = adapter
            likesList.addItemDecoration(DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.simple_divider_1dp)!!))
            // Five placeholder rows stay visible until the first emission calls hideSkeleton.
            likesList.showSkeleton(R.layout.skeleton_item_challenge_participant, 5)
            // The subscription starts 500 ms later, so the skeleton shows for at least that long.
            handler.postDelayed(subscribeRunnable, 500)


        }

    }

    private fun subscribeToLiveData() {
        // Observing with viewLifecycleOwner ties updates to the current view, and each emission
        // replaces the whole list.
        viewModel.loadLikes(navArgs.postID).observe(viewLifecycleOwner) {
            binding!!.likesList.apply {
                hideSkeleton()
                // Inside apply on the RecyclerView, a plain adapter would resolve to the
                // RecyclerView's own property, so the fragment's field is qualified.
                this@CymevexFragment.adapter?.submitList(it)
                scheduleLayoutAnimation()
            }
        }
    }



     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentCymevexBinding.inflate(inflater, container, false).also {
            binding = it
            // The view model is scoped to the fragment and is created here because
            // viewModelFactory is only assigned in onCreate.
            viewModel = ViewModelProvider(this, viewModelFactory)[ChallengeViewModel::class.java]


        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This stops a pending subscribeToLiveData from running after the binding is cleared.
        handler.removeCallbacks(subscribeRunnable)
        binding = null
    }





}
