/*
 * Slider version of the dashboard goal editor. createView inflates the layout and builds the view
 * binding by hand, onCreateView fills the primary and secondary text view lists the base class
 * writes to, and bindViews hands the shared views to the base. Once the widget loads, bindWidget
 * sizes the seek bar to the widget's range and step and places it at the goal; each progress
 * change maps back to a value, stores it in currentValue and redisplays it. The binding is dropped
 * when the view is destroyed.
 */
package app.dashboard;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.di.RxSchedulerFactory;
import app.inject.AppComponentImpl;

import com.cigna.bodyandmind.R;
import com.lorriro.LorriroApp;
import com.lorriro.rest.model.data.dataformats.DataFormat;
import com.lorriro.storage.model.Widget;

import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.databinding.FragmentDashboardSliderBinding;

import hba1c.Hba1cValue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import utils.ValueFormatter;

public class DashboardSliderFragment extends BaseDashboardFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set by createView and null between onDestroyView and the next createView.
     */
    public FragmentDashboardSliderBinding binding;
    public ValueFormatter valueFormatter2;
    /**
     * Index 0 is the main value view and index 1 the second one used for minutes;
     * secondaryTextViews holds the matching unit views in the same order.
     */
    public List<TextView> primaryTextViews = new ArrayList<>();
    public List<TextView> secondaryTextViews = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Each required child is looked up in turn; id follows the one being checked so the
        // exception names the first that is missing.
        View view = inflater.inflate(R.layout.fragment_dashboard_slider, container, false);
        int id = R.id.done_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.done_button);
        if (button != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                id = R.id.metric;
                TextView metric = (TextView) ViewBindings.findChildViewById(view, R.id.metric);
                if (metric != null) {
                    id = R.id.primary_container;
                    RelativeLayout primaryContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.primary_container);
                    if (primaryContainer != null) {
                        id = R.id.primary_unit_text;
                        TextView primaryUnitText = (TextView) ViewBindings.findChildViewById(view, R.id.primary_unit_text);
                        if (primaryUnitText != null) {
                            id = R.id.primary_value_text;
                            TextView primaryValueText = (TextView) ViewBindings.findChildViewById(view, R.id.primary_value_text);
                            if (primaryValueText != null) {
                                id = R.id.recommendation;
                                TextView recommendation = (TextView) ViewBindings.findChildViewById(view, R.id.recommendation);
                                if (recommendation != null) {
                                    id = R.id.recommendation_container;
                                    CardView recommendationCard = (CardView) ViewBindings.findChildViewById(view,
                                            R.id.recommendation_container);
                                    if (recommendationCard != null) {
                                        id = R.id.secondary_container;
                                        RelativeLayout secondaryContainer = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                R.id.secondary_container);
                                        if (secondaryContainer != null) {
                                            id = R.id.secondary_unit_text;
                                            TextView secondaryUnitText = (TextView) ViewBindings.findChildViewById(view,
                                                    R.id.secondary_unit_text);
                                            if (secondaryUnitText != null) {
                                                id = R.id.secondary_value_text;
                                                TextView secondaryValueText = (TextView) ViewBindings.findChildViewById(view,
                                                        R.id.secondary_value_text);
                                                if (secondaryValueText != null) {
                                                    id = R.id.slider;
                                                    SeekBar slider = (SeekBar) ViewBindings.findChildViewById(view, R.id.slider);
                                                    if (slider != null) {
                                                        id = R.id.slider_label_max;
                                                        TextView sliderLabelMax = (TextView) ViewBindings.findChildViewById(view,
                                                                R.id.slider_label_max);
                                                        if (sliderLabelMax != null) {
                                                            id = R.id.slider_label_min;
                                                            TextView sliderLabelMin = (TextView) ViewBindings.findChildViewById(view,
                                                                    R.id.slider_label_min);
                                                            if (sliderLabelMin != null) {
                                                                // The root must be a LinearLayout; the binding keeps
                                                                // every child found above.
                                                                LinearLayout root = (LinearLayout) view;
                                                                binding = new FragmentDashboardSliderBinding(root, button, icon,
                                                                        metric, primaryContainer, primaryUnitText,
                                                                        primaryValueText, recommendation,
                                                                        recommendationCard, secondaryContainer,
                                                                        secondaryUnitText, secondaryValueText, slider,
                                                                        sliderLabelMax, sliderLabelMin);
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public List<TextView> getPrimaryTextViews() {
        return this.primaryTextViews;
    }

    @Override
    public List<TextView> getSecondaryTextViews() {
        return this.secondaryTextViews;
    }

    @Override
    public void bindViews() {
        // Runs from the base onViewCreated, after createView has set binding.
        FragmentDashboardSliderBinding binding = this.binding;
        this.metricNameView = binding.metric;
        this.iconView = (ImageView) binding.icon;
        this.recommendationContainer = (CardView) binding.recommendationContainer;
        this.recommendationView = (TextView) binding.recommendation;
        this.doneButton = (Button) binding.doneButton;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Before the widget loads there is no range to map to, so moves are ignored.
        Widget widget = this.widget;
        if (widget != null) {
            float rangeMin = widget.getRangeMin();
            // Progress counts steps from the minimum, e.g. min 50, step 0.5 and progress 10 give
            // 55.0; fromUser is ignored, so a change made by setProgress in bindWidget also
            // updates currentValue.
            displayValue(currentValue = progress * widget.getRangeIncrement() + rangeMin);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void bindWidget() {
        // The base pass runs first to set the title, value and unit labels.
        super.bindWidget();
        Widget widget = this.widget;
        float rangeMax = widget.getRangeMax();
        float rangeMin = widget.getRangeMin();
        float rangeIncrement = widget.getRangeIncrement();
        // Both are step counts truncated by the int cast, e.g. a range of 50 to 100 in steps of
        // 0.5 gives max 100, and a goal of 55.3 gives progress 10, so the bar snaps to 55.0; a
        // goal under the minimum is held at 0.
        int max = (int) ((rangeMax - rangeMin) / rangeIncrement);
        int progress = (int) ((widget.getGoalValue() - rangeMin) / rangeIncrement);
        if (progress < 0) {
            progress = 0;
        }
        if (getParentFragment() != null) {
            // End labels use the HbA1c presenter for HbA1c; other formats use ValueFormatter with
            // the first unit label from the parent, which must return at least one label.
            if (DataFormat.fromString(widget.getDataFormatId()) == DataFormat.HBA1C) {
                binding.sliderLabelMin.setText(this.valueFormatter.formatValue(new Hba1cValue(this.widget.getRangeMin())));
                binding.sliderLabelMax.setText(this.valueFormatter.formatValue(new Hba1cValue(this.widget.getRangeMax())));
            } else {
                String[] unitsIds = new String[]{this.widget.getUnitsId()};
                String[] unitsLabels = ((DashboardFragment) getParentFragment()).getUnitLabels(unitsIds);
                String labelMin = this.valueFormatter2.format(this.widget.getRangeMin(), this.widget.getUnitsId(), unitsLabels[0]);
                String labelMax = this.valueFormatter2.format(this.widget.getRangeMax(), this.widget.getUnitsId(), unitsLabels[0]);
                ((TextView) binding.sliderLabelMin).setText(labelMin);
                ((TextView) binding.sliderLabelMax).setText(labelMax);
            }
        }
        ((SeekBar) binding.slider).setMax(max);
        // Progress is set after setMax above, since SeekBar clamps progress to its current max;
        // from API 24 the move is animated.
        if (Build.VERSION.SDK_INT >= 24) {
            ((SeekBar) binding.slider).setProgress(progress, true);
        } else {
            ((SeekBar) binding.slider).setProgress(progress);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The base injection runs first; this adds the formatter used for the slider end labels.
        super.onAttach(context);
        AppComponentImpl component = (AppComponentImpl) LorriroApp.instance.getComponent();
        goalRepository = component.syncServiceProvider.get();
        widgetRepository = component.widgetRepository();
        subscribeScheduler = Schedulers.io();
        observeScheduler = RxSchedulerFactory.providePinner();
        valueFormatter = component.hba1cPresenter();
        this.valueFormatter2 = new ValueFormatter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super calls createView, so binding is set before the lists are filled.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Cleared first because the view can be recreated while this instance lives on, and stale
        // views must not stay in the lists.
        this.getPrimaryTextViews().clear();
        this.getSecondaryTextViews().clear();
        this.getPrimaryTextViews().add((TextView) binding.primaryValueText);
        this.getPrimaryTextViews().add((TextView) binding.secondaryValueText);
        this.getSecondaryTextViews().add(binding.primaryUnitText);
        this.getSecondaryTextViews().add((TextView) binding.secondaryUnitText);
        ((SeekBar) binding.slider).setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The base clears pending subscriptions first; binding is then dropped so the destroyed
        // views are not held.
        super.onDestroyView();
        binding = null;
    }
}
