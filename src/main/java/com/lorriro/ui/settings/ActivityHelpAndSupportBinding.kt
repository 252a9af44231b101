package com.lorriro.ui.settings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

/**
 * View binding of activity_help_and_support (HelpAndSupportActivity looks the views up itself).
 */
class ActivityHelpAndSupportBinding(
    @JvmField val root: LinearLayout,
    @JvmField val containerFeedbackFaq: RelativeLayout,
    @JvmField val containerFeedbackSend: RelativeLayout,
    @JvmField val containerTermsOfService: RelativeLayout,
    @JvmField val imgFeedbackFaq: ImageView,
    @JvmField val imgFeedbackPrivacy: ImageView,
    @JvmField val imgFeedbackSend: ImageView
)
