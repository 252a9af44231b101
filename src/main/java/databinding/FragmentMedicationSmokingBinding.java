package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding shared by several layouts of the same shape; each constructor and inflate method
 * names the layout it binds.
 */
public final class FragmentMedicationSmokingBinding {

    public final View root;
    public final View countTitleLabel;
    public final View fullLeaderboardButton;
    public final View leaderBoard;
    public final View rankDescription;
    /** The participant list of layouts that have one; null in the others. */
    public View list;

    /** fragment_challenges_small_leaderboard. */
    public FragmentMedicationSmokingBinding(View root, View countTitleLabel, View fullLeaderboardButton,
            View leaderBoard, View rankDescription) {
        this.root = root;
        this.countTitleLabel = countTitleLabel;
        this.fullLeaderboardButton = fullLeaderboardButton;
        this.leaderBoard = leaderBoard;
        this.rankDescription = rankDescription;
    }

    public View root() {
        return root;
    }

    public View rootView() {
        return root;
    }

    /** item_challenge_small_leaderboard_user: the avatar is countTitleLabel, the name leaderBoard. */
    public static FragmentMedicationSmokingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_challenge_small_leaderboard_user, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        int missingId = R.id.countTitleLabel;
        View avatar = ViewBindings.findChildViewById(view, missingId);
        if (avatar != null) {
            missingId = R.id.leaderBoard;
            View name = ViewBindings.findChildViewById(view, missingId);
            if (name != null) {
                return new FragmentMedicationSmokingBinding(view, avatar, null, name, null);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
