package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Skeleton placeholders and list animations. A RecyclerView shows rows of the skeleton layout in
 * place of its adapter; any other view is swapped in its parent for the skeleton layout.
 */
public final class RecyclerUtils {

    public static final int DEFAULT_SKELETON_COUNT = 3;

    // The adapter (for a RecyclerView) or the skeleton view (for any other view) to put back.
    private static final Map<View, Object> SKELETONS = new WeakHashMap<>();

    private RecyclerUtils() {
    }

    public static void showSkeleton(View view, int layoutRes) {
        showSkeleton(view, layoutRes, DEFAULT_SKELETON_COUNT);
    }

    public static void showSkeleton(View view, int layoutRes, int itemCount) {
        if (SKELETONS.containsKey(view)) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            SKELETONS.put(view, recyclerView.getAdapter());
            recyclerView.setAdapter(new SkeletonAdapter(layoutRes, itemCount));
            return;
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        View skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(skeleton, index, view.getLayoutParams());
        SKELETONS.put(view, skeleton);
    }

    public static void hideSkeleton(View view) {
        if (!SKELETONS.containsKey(view)) {
            return;
        }
        Object original = SKELETONS.remove(view);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // An adapter set while the skeleton showed is kept.
            if (recyclerView.getAdapter() instanceof SkeletonAdapter) {
                recyclerView.setAdapter((RecyclerView.Adapter) original);
            }
            return;
        }
        View skeleton = (View) original;
        if (skeleton.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) skeleton.getParent();
            int index = parent.indexOfChild(skeleton);
            parent.removeView(skeleton);
            parent.addView(view, index, view.getLayoutParams());
        }
    }

    /**
     * Removes the skeleton rows from the list.
     */
    public static void resetLayout(RecyclerView recyclerView) {
        hideSkeleton(recyclerView);
    }

    /**
     * Gives the list, its rows arrived, a fade-in animation for them (it runs on
     * scheduleLayoutAnimation) in place of the skeleton rows.
     */
    public static void applyLayoutAnimation(RecyclerView recyclerView) {
        hideSkeleton(recyclerView);
        recyclerView.setLayoutAnimation(new LayoutAnimationController(
                AnimationUtils.loadAnimation(recyclerView.getContext(), android.R.anim.fade_in)));
    }

    static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int layoutRes;
        private final int itemCount;

        SkeletonAdapter(int layoutRes, int itemCount) {
            this.layoutRes = layoutRes;
            this.itemCount = itemCount;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }
}
