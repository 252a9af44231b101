package app.viewstate

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Binds fragment_team_details: one team of a team challenge and its members. */
class FragmentRegisterBinding(
    val root: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val collapsingToolbarLayout: CollapsingToolbarLayout,
    val countDescription: TextView,
    val fakeTitle: TextView,
    val joinButtonProgress: ProgressBar,
    val joinLabel: Button,
    val joinLabelContainer: FrameLayout,
    val membersCount: TextView,
    val membersRecycler: RecyclerView,
    val noMembers: TextView,
    val scrollableContainer: NestedScrollView,
    val teamAvgCount: TextView,
    val teamAvgLabel: TextView,
    val teamImage: ImageView,
    val teamTotalCount: TextView,
    val teamTotalLabel: TextView,
    val toolbar: Toolbar,
    val unitsTitle: TextView
)
