/*
 * Inflates the debug menu layout and keeps its root plus the two views for picking an endpoint, a
 * title and a radio group. The root is exposed only through getRoot, and the child lookups use
 * findViewById without checks.
 */
package debugbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cigna.bodyandmind.R;

/**
 * View binding of layout fragment_debug_menu.
 */
public final class FragmentDebugMenuBinding {
    private final LinearLayout rootView;
    public final TextView endpointSelectionTitle;
    public final RadioGroup endpointSelectionRadioGroup;

    private FragmentDebugMenuBinding(LinearLayout rootView, TextView endpointSelectionTitle, RadioGroup endpointSelectionRadioGroup) {
        this.rootView = rootView;
        this.endpointSelectionTitle = endpointSelectionTitle;
        this.endpointSelectionRadioGroup = endpointSelectionRadioGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDebugMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_debug_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so the layout's top element must be one, or inflate
        // throws ClassCastException.
        return new FragmentDebugMenuBinding((LinearLayout) root,
                root.findViewById(R.id.endpoint_selection_title),
                root.findViewById(R.id.endpoint_selection_radio_group));
    }
}
