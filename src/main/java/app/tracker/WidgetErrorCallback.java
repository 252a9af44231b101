package app.tracker;

import com.lorriro.rest.model.Widget;

import io.reactivex.functions.Function;

/**
 * Turns a widget of the server into the one the local table stores.
 */
public final class WidgetErrorCallback implements Function<Widget, com.lorriro.storage.model.Widget> {
    public final WidgetRepository repository;
    public final int kind;

    public WidgetErrorCallback(WidgetRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public com.lorriro.storage.model.Widget apply(Widget widget) {
        return repository.toStorageModel(widget);
    }
}
