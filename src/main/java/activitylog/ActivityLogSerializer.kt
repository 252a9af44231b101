package activitylog

import android.view.View

/**
 * View binding of a layout whose only bound view is its root.
 */
class ActivityLogSerializer(val root: View)
