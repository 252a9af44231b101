/*
 * Serves as three RxJava Consumer callbacks for a NotificationSettingsViewModel, chosen by the
 * type given at construction. Type 0 merges a map of setting keys to Booleans into the view
 * model's settings list, and type 1 passes a new state to updateState. Any other type turns a
 * Throwable into an error state and a Failure event on the view model's events processor. The cast
 * in accept works only when each type is subscribed to the stream that emits the matching value.
 */
package app.notifications;

import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.notificationsettings.LoadStatus;
import app.notificationsettings.NotificationSetting;
import app.notificationsettings.NotificationSettingsState;
import app.notificationsettings.ToggleNotificationSetting;

import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;

public final class NotificationSettingsCallback implements Consumer {
    public final int type;
    public final NotificationSettingsViewModel viewModel;

    public NotificationSettingsCallback(NotificationSettingsViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                NotificationSettingsViewModel viewModel = this.viewModel;
                HashMap map = (HashMap) obj;
                Iterable settings = viewModel.settings;
                // Sizes the list to the number of settings when the Iterable is a Collection, and
                // to 10 otherwise.
                int capacity = CollectionsKt.collectionSizeOrDefault(settings, 10);
                ArrayList list = new ArrayList<>(capacity);
                Iterator iterator = settings.iterator();
                while (iterator.hasNext()) {
                    NotificationSetting setting = (NotificationSetting) iterator.next();
                    Boolean enabled;
                    // A null map leaves every setting as it was.
                    if (map == null) {
                        enabled = null;
                    } else {
                        enabled = (Boolean) map.get(setting.getKey());
                    }
                    // Settings that aren't toggles, or whose key is missing from the map, are kept
                    // unchanged and in their original order; for example, the map {a=false} turns
                    // toggle a off and leaves toggle b as it was.
                    if (setting instanceof ToggleNotificationSetting && enabled != null) {
                        // Mask 47 keeps every other property at its default and replaces only the enabled flag
                        setting = ToggleNotificationSetting.copyWith((ToggleNotificationSetting) setting, null, null, null, null, enabled, null, 47);
                    }
                    list.add(setting);
                }
                // Assigns a new list rather than changing the old one, so anyone holding the
                // previous list still sees the previous settings.
                viewModel.settings = CollectionsKt.toList(list);
                return;
            }
            case 1:
                this.viewModel.updateState((NotificationSettingsState) obj);
                return;
            default: {
                NotificationSettingsViewModel viewModel = this.viewModel;
                Throwable e = (Throwable) obj;
                LoadStatus.Error status = LoadStatus.Error.INSTANCE;
                // The Throwable isn't logged here and reaches observers only through the Failure
                // event.
                viewModel.updateState(new NotificationSettingsState(status, null, 2));
                PublishProcessor<NotificationSettingsEvent> events = viewModel.events;
                events.onNext(new NotificationSettingsEvent.Failure(e));
                return;
            }
        }
    }
}
