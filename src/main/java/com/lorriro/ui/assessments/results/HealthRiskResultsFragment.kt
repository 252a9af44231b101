package com.lorriro.ui.assessments.results

import androidx.fragment.app.Fragment

/** Shows the health risk results; its back button returns to the hosting activity. */
class HealthRiskResultsFragment : Fragment()
