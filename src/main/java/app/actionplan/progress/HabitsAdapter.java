/*
 * Feeds the horizontal progress strip, turning each HabitItem into an in-progress, completed or
 * upcoming icon cell. The fragment replaces habits and calls notifyDataSetChanged; the item type
 * maps to the view type, onCreateViewHolder inflates one layout per type, and onBindViewHolder
 * fills tag and icon for the first two types only. Icons are looked up by name in the icon
 * catalogue of the tracker fetched when the adapter is built.
 */
package app.actionplan.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.lorriro.LorriroApp;
import com.lorriro.rest.model.icons.IconsInfo;
import com.lorriro.rest.model.icons.Result;

import java.util.List;

import app.inject.AppComponentImpl;
import app.viewstate.FrameImageBinding;
import app.ui.ClickDispatcher;
import vh.ViewBindings;
import login2.LocalDataStore;

public class HabitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until first set, in which case the count is 0.
     */
    public List<HabitItem> habits;
    /**
     * Fetched from the global app instance at construction, so the app component must exist before
     * the adapter is created.
     */
    public LocalDataStore iconsProvider = ((AppComponentImpl) LorriroApp.instance.component).trackerProvider.get();
    public Toast toast;

    @UiThread
    @Override
    public int getItemCount() {
        return habits != null ? habits.size() : 0;
    }

    @UiThread
    @Override
    public int getItemViewType(int position) {
        // Types other than 1 and 2 collapse to 3; a type of 0 or 7 gives an upcoming cell.
        HabitItem item = this.habits.get(position);
        switch (item.type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @UiThread
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HabitItem item = habits.get(position);
        // Upcoming cells are not bound: their layout has nothing to fill.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                InProgressHabitViewHolder inProgresViewHolder = (InProgressHabitViewHolder) holder;
                inProgresViewHolder.itemView.setTag(item.name);
                inProgresViewHolder.bindIcon(inProgresViewHolder.binding.image, item.icon);
                break;
            case 2:
                CompletedHabitViewHolder completedHabitViewHolder = (CompletedHabitViewHolder) holder;
                completedHabitViewHolder.itemView.setTag(item.name);
                completedHabitViewHolder.bindIcon(completedHabitViewHolder.binding.image, item.icon);
                break;
        }
    }

    @UiThread
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Starts at the icon and switches to the background only when the background is absent, so
        // the exception names the first missing child.
        int missingId = R.id.icon_image;
        switch (viewType) {
            case 3: {
                View view = inflater.inflate(R.layout.item_dap_progress_habit_upcoming, parent, false);
                return new HabitViewHolder(view);
            }
            case 1: {
                View view = inflater.inflate(R.layout.item_dap_progress_habit_in_progress, parent, false);
                ImageView background = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.background);
                if (background != null) {
                    ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon_image);
                    if (icon != null) {
                        return new InProgressHabitViewHolder(new FrameImageBinding((FrameLayout) view, background, icon, 1));
                    }
                } else {
                    missingId = R.id.background;
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                View view = inflater.inflate(R.layout.item_dap_progress_habit_completed, parent, false);
                ImageView background = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.background);
                if (background != null) {
                    ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon_image);
                    if (icon != null) {
                        return new CompletedHabitViewHolder(new FrameImageBinding((FrameLayout) view, background, icon, 0));
                    }
                } else {
                    missingId = R.id.background;
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // getItemViewType yields only 1, 2 or 3, so this branch is not reached through this
            // adapter.
            default:
                return null;
        }
    }

    /**
     * The tint is applied once when the holder is created and keeps the brand colour for as long
     * as the holder is reused.
     */
    public class InProgressHabitViewHolder extends HabitViewHolder {
        public FrameImageBinding binding;

        public InProgressHabitViewHolder(FrameImageBinding binding) {
            super(binding.frame);
            this.binding = binding;
            ViewBindings.tint(this.binding.image, R.color.branding_masthead_primary);
        }
    }

    public class CompletedHabitViewHolder extends HabitViewHolder {
        public FrameImageBinding binding;

        public CompletedHabitViewHolder(FrameImageBinding binding) {
            super(binding.frame);
            this.binding = binding;
            // Completed icons are tinted white instead of the brand colour used for cells in
            // progress.
            ViewBindings.tint(this.binding.image, android.R.color.white);
        }
    }

    /**
     * Base holder for all three cells; upcoming cells use it directly, and the click listener is
     * attached once per holder.
     */
    public class HabitViewHolder extends RecyclerView.ViewHolder {

        public HabitViewHolder(View view) {
            super(view);
            view.setOnClickListener(new ClickDispatcher(this));
        }

        /** The adapter this holder belongs to; its toast is the one a click replaces. */
        public HabitsAdapter getAdapter() {
            return HabitsAdapter.this;
        }

        /**
         * When the name has no entry in the global icons, imageUrl stays null and loadImage
         * receives null.
         */
        public void bindIcon(@NonNull ImageView imageView, String icon) {
            String imageUrl = null;
            Result iconResult = iconsProvider.icons.getIcon(IconsInfo.IconType.GLOBAL, icon);
            if (iconResult != null) {
                imageUrl = ViewBindings.resolveUrl(iconResult.getSmallUrl());
            }
            ViewBindings.loadImage(itemView.getContext(), imageUrl, imageView, null);
        }
    }
}
