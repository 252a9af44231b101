package app.tracker;

import io.reactivex.functions.Consumer;

/**
 * Steps of a widget fetched from the server: kind 0 records the time of the sync, kind 1 stores
 * the widget in the local table.
 */
public final class WidgetCallback implements Consumer<Object> {
    public final WidgetRepository repository;
    public final int kind;

    public WidgetCallback(WidgetRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void accept(Object widget) {
        if (kind == 0) {
            repository.setLastSync(org.threeten.bp.Instant.now());
        } else {
            repository.getWidgetDao().update((com.lorriro.storage.model.Widget) widget);
        }
    }
}
