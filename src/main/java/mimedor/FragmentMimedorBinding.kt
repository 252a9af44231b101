package mimedor

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorriro.ui.views.ViewSelectedIndicator
import com.lorriro.ui.views.viewpager.CustomDurationViewPager

/**
 * View binding of fragment_mimedor (MimedorFragment looks the views up itself).
 */
class FragmentMimedorBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val buttonsContainer: RelativeLayout,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val indicator: ViewSelectedIndicator,
    @JvmField val introLogo: ImageView,
    @JvmField val animation: LottieAnimationView,
    @JvmField val nextButton: TextView,
    @JvmField val pager: CustomDurationViewPager,
    @JvmField val skipMimedorButton: TextView
)
