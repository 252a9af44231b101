/*
 * Base of the followers, following and follow-request lists. It keeps its own copy of the users
 * and inflates one item_relation_user row per user. On each bind it fills the avatar and the name,
 * makes the row open that user's profile, and then leaves the two action buttons to the subclass
 * through bindActions. The buttons report to listener, which the subclasses read at tap time.
 */
package adapters;

import com.lorriro.ui.user.UserProfileActivity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.relations.Result;
import com.lorriro.rest.model.relations.UserRelationsInfo;
import com.lorriro.ui.views.user.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * One relations list (followers, following or follow requests): a row per user with the list's
 * action buttons, reported to the listener.
 */
public abstract class RelationsAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the user asks for in a relations list. */
    public interface RelationsActionListener {
        void onCategoryHeader(UserRelationsInfo.Category category, String header);

        void onCancelFollowRequest(long id);

        void onFollow(long id);

        void onUnfollow(long id);

        void onAcceptFollowRequest(long id);

        void onRejectFollowRequest(long id);

        void loadMore(UserRelationsInfo.Category category, String nextUrlQuery);
    }

    public final Context context;
    /**
     * Public and can be changed at any time; a null listener makes the action buttons do nothing,
     * but the row tap still opens the profile.
     */
    public RelationsActionListener listener;
    /**
     * Cleared and refilled only by setUsers, so its size is the row count.
     */
    protected final List<Result> users = new ArrayList<>();

    protected RelationsAdapterBase(Context context) {
        this.context = context;
    }

    public void setUsers(List<Result> users) {
        this.users.clear();
        // A null list empties the adapter instead of throwing.
        if (users != null) this.users.addAll(users);
        // The whole list is redrawn, since no diff is made.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_user, parent, false);
        // An anonymous holder is enough because each bind looks its views up by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The user bound here is captured by the click listeners, so a tap acts on the user the
        // row last showed.
        Result user = users.get(position);
        View row = holder.itemView;
        ((AvatarView) row.findViewById(R.id.avatar)).load(user.getLargeAvatarUrl(), user.getDisplayName(), true);
        ((TextView) row.findViewById(R.id.userName)).setText(user.getDisplayName());
        // The row opens that user's profile.
        row.setOnClickListener(v -> context.startActivity(UserProfileActivity.createIntent(context, user.getUsername())));
        // Called last on every bind. Rows are recycled, so a subclass must set up or hide both
        // buttons each time, or a row keeps the buttons of an earlier user.
        bindActions(user, (Button) row.findViewById(R.id.primaryAction), (Button) row.findViewById(R.id.secondaryAction));
    }

    /** Sets up the row's buttons for this list; a button the list does not use is hidden. */
    protected abstract void bindActions(Result user, Button primary, Button secondary);
}
