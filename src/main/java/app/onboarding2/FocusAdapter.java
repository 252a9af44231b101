package app.onboarding2;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lorriro.rest.model.onboarding.Focus;

import java.util.ArrayList;
import java.util.List;

import app.relations.follow.ClickHandler;

/**
 * The focus choices of the onboarding focus step, one radio row each. A tapped row becomes the
 * selected focus and is reported to the listener (ClickHandler kind 1).
 */
public final class FocusAdapter extends RecyclerView.Adapter<FocusAdapter.FocusHolder> {

    /** Receives the chosen focus; the focus step listens through DispatchingListener. */
    public interface Listener {
    }

    public final List<Focus> items = new ArrayList<>();
    public Focus selected;
    public Listener listener;

    public static final class FocusHolder extends RecyclerView.ViewHolder {
        public final FocusAdapter owner;
        public final RadioButton checkButton;

        public FocusHolder(FocusAdapter owner, RadioButton checkButton) {
            super(checkButton);
            this.owner = owner;
            this.checkButton = checkButton;
            checkButton.setOnClickListener(new ClickHandler(this));
        }
    }

    @Override
    public FocusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FocusHolder(this, new RadioButton(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(FocusHolder holder, int position) {
        Focus focus = items.get(position);
        holder.checkButton.setText(focus.getLabel());
        holder.checkButton.setChecked(focus.equals(selected));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
