package app.hba1c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cigna.bodyandmind.R;
import com.lorriro.LorriroApp;
import com.lorriro.rest.model.dashboard.ProgressHistoryDataPoints;
import com.lorriro.rest.model.data.dataformats.DataFormat;
import com.lorriro.rest.model.datapoints.metrics.MetricValue;
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest;
import com.lorriro.rest.model.trackers.TrackerIds;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.util.Collections;

import app.di.ProgressService;
import app.di.RxSchedulerFactory;
import app.di.TrackerService;
import app.inject.AppComponentImpl;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen that logs one value of a metric by hand. Subclasses build the input views and keep
 * valueModel up to date; save() sends the value as a manual data point, and a selected history
 * entry can be removed again.
 */
public abstract class LogDataBaseFragment extends Fragment {

    /** The value being logged and the moment it applies to. */
    public static final class ValueModel {
        private float value;
        private ZonedDateTime timestamp;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public ZonedDateTime getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(ZonedDateTime timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static final String ARGS_DATA_FORMAT = "args_data_format";

    public final ValueModel valueModel = new ValueModel();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TextView dateIndicator;
    public ProgressService progressService;
    public TrackerService trackerService;
    public Scheduler subscribeScheduler;
    public Scheduler observeScheduler;
    public ProgressHistoryDataPoints selectedItem;

    public abstract String getScreenName();

    public abstract String getTitle();

    public abstract boolean isInputValid();

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public int getInvalidInputMessageId() {
        return R.string.log_data_invalid_input;
    }

    /** The visibility of the value views for [value]. */
    public int visibilityForValue(float value) {
        return View.VISIBLE;
    }

    /**
     * Called once the views exist and the services are set. A value without a timestamp is
     * dated now, but the model keeps its null timestamp so the sleep screen starts from its
     * default times.
     */
    public void onViewCreated(View view) {
        if (dateIndicator != null) {
            dateIndicator.setText(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(timestamp()));
        }
    }

    private ZonedDateTime timestamp() {
        return valueModel.getTimestamp() == null ? ZonedDateTime.now() : valueModel.getTimestamp();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentImpl component = (AppComponentImpl) LorriroApp.instance.getComponent();
        progressService = component.syncServiceProvider.get();
        trackerService = component.iconsServiceProvider.get();
        subscribeScheduler = RxSchedulerFactory.providePinner();
        observeScheduler = AndroidSchedulers.mainThread();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /** Shows that a request is running, until LogDataCompleteAction or LogDataErrorConsumer ends it. */
    public void loadData() {
        if (getActivity() != null) {
            getActivity().setProgressBarIndeterminateVisibility(true);
        }
    }

    /**
     * Sends the value as a manual data point of the metric's data format, or shows the invalid
     * input message.
     */
    public void save() {
        if (!isInputValid()) {
            showSnackbar(requireActivity(), getString(getInvalidInputMessageId()));
            return;
        }
        loadData();
        DataFormat dataFormat = DataFormat.fromString(requireArguments().getString(ARGS_DATA_FORMAT));
        UpsertRequest request = new UpsertRequest(null, timestamp(), dataFormat,
                new MetricValue(String.valueOf(valueModel.getValue()), null));
        disposables.add(trackerService.upsertDataPoints(TrackerIds.MANUAL_INPUT.getId(), Collections.singletonList(request))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new LogDataCompleteAction(this, 1), new LogDataErrorConsumer(this, 1)));
    }

    private static void showSnackbar(android.app.Activity activity, String message) {
        ActivityUiKt.showSnackbar(activity, message);
    }
}
