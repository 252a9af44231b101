/*
 * Base screen for editing one dashboard widget's goal: a subclass inflates and binds its views,
 * the widget is loaded by id from the widget repository, and the result is shown through
 * bindWidget and displayValue. The widget id comes from saved state or the fragment arguments
 * under args_widget and is written back on save, so a recreated screen reloads the same widget.
 * currentValue holds the goal being edited; onValueChanged or a subclass updates it, and the Done
 * button sends it through goalRepository's api. Both Rx subscriptions go into disposables, cleared
 * when the view is destroyed.
 */
package app.dashboard;

import app.base.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseFragment;
import app.callbacks.ActionConsumer;
import app.di.FallbackErrorMapper;
import app.di.ProgressService;
import app.di.RxSchedulerFactory;
import app.hba1c.ActivityUiKt;
import app.inject.AppComponentImpl;
import app.inject.UiActionRunnable;
import app.tracker.WidgetRepository;

import com.cigna.bodyandmind.R;
import com.lorriro.LorriroApp;
import com.lorriro.remoteconfig.Hba1cFormat;
import com.lorriro.rest.model.data.MetricUnit;
import com.lorriro.rest.model.data.dataformats.DataFormat;
import com.lorriro.rest.model.goals.SetGoal;
import com.lorriro.storage.model.Widget;
import com.lorriro.utils.extensions.ImageViewKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import hba1c.Hba1cPresenter;
import hba1c.Hba1cValue;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import in.uncod.android.bypass.Bypass;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.text.NumberFormat;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import utils.WeightFormatter;

public abstract class BaseDashboardFragment extends Fragment implements ValueChangeListener {
    public static final int requestCode;
    public ProgressService goalRepository;
    public WidgetRepository widgetRepository;
    public Scheduler subscribeScheduler;
    public Scheduler observeScheduler;
    public Hba1cPresenter valueFormatter;

    /**
     * The goal being edited, seeded from the loaded widget's goal and read by the Done button.
     */
    public float currentValue;
    public Widget widget;
    public TextView metricNameView;
    public ImageView iconView;
    public CardView recommendationContainer;
    public TextView recommendationView;
    public Button doneButton;

    public final CompositeDisposable disposables = new CompositeDisposable();

    static {
        requestCode = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Prefers the loaded widget's id, then the argument, so the id survives even when state is
        // saved before the load finishes.
        Bundle args = getArguments();
        outState.putString("args_widget", widget != null ? widget.getId()
                : args == null ? null : args.getString("args_widget", null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments.
        Bundle args;
        if (savedInstanceState != null) {
            args = savedInstanceState;
        } else {
            args = getArguments();
        }
        // Runs before doneButton is read below, since subclasses set it in bindViews.
        bindViews();
        String widgetId = args == null ? null : args.getString("args_widget", null);
        // Without an id there is nothing to load, so the screen fails fast with
        // IllegalStateException.
        if (widgetId == null) {
            throw new IllegalStateException("WidgetId has not been set");
        } else {
            // Loaded on the io scheduler and delivered on the main thread; handler type 0 stores
            // the widget and binds it, and errors go to ActionConsumer with the id.
            Single single = widgetRepository.getWidget(widgetId).subscribeOn(subscribeScheduler).observeOn(AndroidSchedulers.mainThread());
            DashboardResultHandler successCallable = new DashboardResultHandler(this, 0);
            ActionConsumer errorRunnable = new ActionConsumer(widgetId);
            ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(successCallable, errorRunnable);
            single.subscribe(consumerSingleObserver);
            // Kept in disposables so that onDestroyView cancels a load that is still pending.
            disposables.add(consumerSingleObserver);
            if (doneButton != null) {
                this.doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseDashboardFragment fragment = BaseDashboardFragment.this;
                        float value = fragment.currentValue;
                        // Goals below 1 are refused with a snackbar and not sent, e.g. 0.5 is
                        // refused while 1.0 is saved.
                        if (value < 1.0f) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                ActivityUiKt.showSnackbar(activity, fragment.getString(R.string.dashboard_goal_low));
                            }
                        } else {
                            CompositeDisposable disposables = fragment.disposables;
                            ProgressService goalRepository = fragment.goalRepository;
                            String id = fragment.widget.getId();
                            SetGoal setGoal = new SetGoal(value);
                            // FallbackErrorMapper handles errors first. On success
                            // UiActionRunnable runs; on failure the type 1 handler shows a
                            // snackbar. The subscription is kept for onDestroyView to cancel.
                            disposables.add(goalRepository.api.setGoal(id, setGoal)
                                    .onErrorResumeNext(new FallbackErrorMapper(goalRepository, 6))
                                    .subscribeOn(fragment.observeScheduler)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new UiActionRunnable(fragment), new DashboardResultHandler(fragment, 1)));
                        }
                    }
                });
            }
        }
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract List<TextView> getPrimaryTextViews();

    public abstract List<TextView> getSecondaryTextViews();

    public abstract void bindViews();

    @Override
    public void onValueChanged(float value) {
        // Stored before displaying so the Done button saves what is shown.
        currentValue = value;
        displayValue(value);
    }

    /**
     * Needs widget set and a DashboardFragment parent; fills the title, value, unit labels, metric
     * name and recommendation from the widget.
     */
    public void bindWidget() {
        // The title is set only while attached, through the BaseActivity action bar.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(this.widget.getGoalLabel());
        }
        displayValue(currentValue);
        String unitsId = widget.getUnitsId();
        DataFormat dataFormat = DataFormat.fromString(widget.getDataFormatId());
        // HbA1c shows percent or mmol/mol depending on the presenter's format; stones hide the
        // first unit label; other units get their labels from the parent.
        if (dataFormat == DataFormat.HBA1C) {
            String valueUnits = valueFormatter.getFormat() == Hba1cFormat.PERCENTAGE ?
                    getString(R.string.percentage) : getString(R.string.mmol_mol);
            getSecondaryTextViews().get(0).setText(valueUnits);
        } else if (unitsId != null && MetricUnit.fromString(unitsId) == MetricUnit.WEIGHT_ST) {
            getSecondaryTextViews().get(0).setVisibility(View.GONE);
        } else {
            // Minutes are shown as hours plus minutes, so two labels are requested, matching the
            // two primary views displayValue fills.
            String[] unitsIds = MetricUnit.fromString(unitsId) == MetricUnit.DURATION_MINUTES ?
                    new String[] {MetricUnit.DURATION_HOURS.getValue(), MetricUnit.DURATION_MINUTES.getValue()} : new String[] {unitsId};
            String[] unitsLabels = ((DashboardFragment) getParentFragment()).getUnitLabels(unitsIds);
            List<TextView> secondaryTextViews = getSecondaryTextViews();
            // No labels hide every unit view; otherwise each label goes to the view at its index,
            // so there must be at least as many secondary views as labels.
            if (unitsLabels.length == 0) {
                for (TextView textView : secondaryTextViews) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                for (int i = 0; i < unitsLabels.length; i++) {
                    secondaryTextViews.get(i).setText(unitsLabels[i]);
                }
            }
            // kcal hides the first unit label even after it was set above.
            if (MetricUnit.fromString(unitsId) == MetricUnit.KCALORIES) {
                secondaryTextViews.get(0).setVisibility(View.GONE);
            }
        }
        BaseFragment parentFragment = (DashboardFragment) getParentFragment();
        String metricName = parentFragment.getModelManager().metrics.getMetricName(widget.getMetricId());
        metricNameView.setText(metricName);
        // The recommendation card is hidden when there is no text or the fragment is no longer
        // added; otherwise the icon is loaded if present and the text is rendered from markdown
        // with Bypass.
        if (TextUtils.isEmpty(widget.getRecommendation()) || !isAdded()) {
            recommendationContainer.setVisibility(View.GONE);
        } else {
            if (widget.getIcon() != null) {
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.TRUE);
                options.lock();
                ImageViewKt.loadImage(iconView, widget.getIcon());
            }
            Bypass bypass = new Bypass(getActivity());
            recommendationView.setText(bypass.markdownToSpannable(widget.getRecommendation()));
            recommendationContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads widget, so it must not run before the widget is loaded.
     */
    public void displayValue(float value) {
        String unitsId = widget.getUnitsId();
        DataFormat dataFormat = DataFormat.fromString(widget.getDataFormatId());
        if (dataFormat == DataFormat.HBA1C) {
            getPrimaryTextViews().get(0).setText(valueFormatter.formatOptionalUnit(new Hba1cValue(value), false));
        } else if (unitsId != null && MetricUnit.fromString(unitsId) == MetricUnit.WEIGHT_ST) {
            getPrimaryTextViews().get(0).setText(WeightFormatter.formatStones(getActivity(), value));
        } else if (unitsId != null && MetricUnit.fromString(unitsId) == MetricUnit.DURATION_MINUTES) {
            // Minutes split into whole hours and the rest, e.g. 135 gives 2 and 15; fractions are
            // dropped by the int casts.
            getPrimaryTextViews().get(0).setText(String.valueOf((int) (value / 60.0F)));
            getPrimaryTextViews().get(1).setText(String.valueOf((int) (value % 60.0F)));
        } else {
            List<TextView> primaryTextViews = getPrimaryTextViews();
            float rangeIncrement = widget.getRangeIncrement();
            NumberFormat formatter = NumberFormat.getInstance();
            // Decimals follow the step size: 1 or more gives none, 0.1 up to 1 gives one, smaller
            // gives two, e.g. step 1 shows 7.6 as 8 and step 0.5 shows it as 7.6.
            if (rangeIncrement >= 1f) {
                formatter.setMinimumFractionDigits(0);
                formatter.setMaximumFractionDigits(0);
            } else if (rangeIncrement >= 0.1f) {
                formatter.setMinimumFractionDigits(1);
                formatter.setMaximumFractionDigits(1);
            } else {
                formatter.setMinimumFractionDigits(2);
                formatter.setMaximumFractionDigits(2);
            }
            // Only the first primary view is written for plain values.
            for (int i = 0; i < 1; i++) {
                primaryTextViews.get(i).setText(
                        formatter.format(value)
                );
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dependencies come from the application component; the widget load subscribes on the io
        // scheduler, while the goal save subscribes on the pinner scheduler.
        AppComponentImpl component = (AppComponentImpl) LorriroApp.instance.getComponent();
        goalRepository = component.syncServiceProvider.get();
        widgetRepository = component.widgetRepository();
        subscribeScheduler = Schedulers.io();
        observeScheduler = RxSchedulerFactory.providePinner();
        valueFormatter = component.hba1cPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending widget load or goal save before the base teardown runs.
        disposables.clear();
        super.onDestroyView();
    }
}
