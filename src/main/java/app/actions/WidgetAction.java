package app.actions;

import app.tracker.WidgetRepository;
import com.lorriro.storage.model.Widget;

import io.reactivex.functions.Action;

/**
 * After the server deleted a widget, clears the sync time so the next read asks the server.
 */
public final class WidgetAction implements Action {
    public final WidgetRepository repository;
    public final Widget widget;

    public WidgetAction(WidgetRepository repository, Widget widget) {
        this.repository = repository;
        this.widget = widget;
    }

    @Override
    public void run() {
        repository.setLastSync(null);
    }
}
