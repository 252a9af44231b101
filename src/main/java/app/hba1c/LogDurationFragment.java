/*
 * Fragment for logging a duration picked on two number pickers, whose values combine into one
 * total held in the inherited valueModel as left * 60 + right. onCreateView inflates the layout
 * and builds the binding, and onViewCreated splits the stored total back into the pickers and
 * registers this fragment as their listener. Each picker change then rewrites the labels and the
 * total. The binding exists only between onCreateView and onDestroyView, so methods that read it
 * must run inside that window.
 */
package app.hba1c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cigna.bodyandmind.R;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.onboarding.medication.ScreenLabelBuilder;
import app.viewstate.NumberPickerBinding;
import helpers.StringUtils;
import androidx.viewbinding.ViewBindings;

public class LogDurationFragment extends LogDataBaseFragment implements NumberPicker.OnValueChangeListener {
   /**
    * 86400, used as the exclusive upper bound in isInputValid.
    */
   public static final float SECONDS_PER_DAY = (float)TimeUnit.DAYS.toSeconds(1L);
   public static final String TAG = LogDurationFragment.class.getSimpleName();
   /**
    * Null until onCreateView succeeds and again after onDestroyView.
    */
   public NumberPickerBinding binding;

   @Override
   public int getInvalidInputMessageId() {
      return R.string.log_data_invalid_input;
   }

   @Override
   public String getScreenName() {
      // Starts from "LogActivity" and appends each ScreenLabelBuilder part with StringUtils.concat
      // and a "/" separator, e.g. parts a and b give LogActivity/a/b; with no parts the name stays
      // LogActivity.
      Iterator iterator = ScreenLabelBuilder.partsIterator();
      String screenName = "LogActivity";

      while(iterator.hasNext()) {
         screenName = StringUtils.concat(screenName, "/", (String)iterator.next());
      }

      return screenName;
   }

   @Override
   public String getTitle() {
      // The class simple name, the same value as TAG.
      return TAG;
   }

   @Override
   public boolean isInputValid() {
      // Valid only when the stored total is strictly between 0 and 86400: both pickers at 0 gives
      // 0 and fails, 1 and 30 gives 90 and passes.
      float value = this.valueModel.getValue();
      return value > 0.0F && value < SECONDS_PER_DAY;
   }

   public final void updateValueLabels() {
      // Needs binding, which is set only between onCreateView and onDestroyView. The labels show the pickers'
      // raw integers.
      NumberPickerBinding current = this.binding;
      current.titleView.setText(String.valueOf(current.leftPicker.getValue()));
      current = this.binding;
      current.subtitleView.setText(String.valueOf(current.rightPicker.getValue()));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.fragment_logdata_duration, container, false);
      // The twelve child views are looked up in a fixed order, and missingId is set before each
      // lookup, so a failure reports the first absent ID.
      int missingId = R.id.container_user_input;
      LinearLayout containerUserInput = (LinearLayout)ViewBindings.findChildViewById(view, R.id.container_user_input);
      if (containerUserInput != null) {
         missingId = R.id.date_indicator;
         TextView dateIndicatorView = (TextView)ViewBindings.findChildViewById(view, R.id.date_indicator);
         if (dateIndicatorView != null) {
            missingId = R.id.hour_unit_text;
            TextView hourUnitText = (TextView)ViewBindings.findChildViewById(view, R.id.hour_unit_text);
            if (hourUnitText != null) {
               missingId = R.id.hour_value_text;
               TextView hourValueText = (TextView)ViewBindings.findChildViewById(view, R.id.hour_value_text);
               if (hourValueText != null) {
                  missingId = R.id.metric;
                  TextView metric = (TextView)ViewBindings.findChildViewById(view, R.id.metric);
                  if (metric != null) {
                     missingId = R.id.minute_unit_text;
                     TextView minuteUnitText = (TextView)ViewBindings.findChildViewById(view, R.id.minute_unit_text);
                     if (minuteUnitText != null) {
                        missingId = R.id.minute_value_text;
                        TextView minuteValueText = (TextView)ViewBindings.findChildViewById(view, R.id.minute_value_text);
                        if (minuteValueText != null) {
                           missingId = R.id.picker_hours;
                           MaterialNumberPicker pickerHours = (MaterialNumberPicker)ViewBindings.findChildViewById(view, R.id.picker_hours);
                           if (pickerHours != null) {
                              missingId = R.id.picker_minutes;
                              MaterialNumberPicker pickerMinutes = (MaterialNumberPicker)ViewBindings.findChildViewById(view, R.id.picker_minutes);
                              if (pickerMinutes != null) {
                                 missingId = R.id.primary_container;
                                 RelativeLayout primaryContainer = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.primary_container);
                                 if (primaryContainer != null) {
                                    missingId = R.id.text_hour;
                                    TextView textHour = (TextView)ViewBindings.findChildViewById(view, R.id.text_hour);
                                    if (textHour != null) {
                                       missingId = R.id.text_minute;
                                       TextView textMinute = (TextView)ViewBindings.findChildViewById(view, R.id.text_minute);
                                       if (textMinute != null) {
                                          this.binding = new NumberPickerBinding((RelativeLayout)view, containerUserInput, dateIndicatorView, hourUnitText, hourValueText, metric, minuteUnitText, minuteValueText, pickerHours, pickerMinutes, primaryContainer, textHour, textMinute);
                                          // dateIndicator is the inherited field, set together
                                          // with binding and only when every view was found.
                                          this.dateIndicator = dateIndicatorView;
                                          return (View)view;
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

      // Reached when any required view is absent; the NullPointerException names that resource and
      // no partial binding is kept.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops the view references once the view is gone; updateValueLabels and onValueChange must
      // not run after this.
      this.binding = null;
   }

   @Override
   public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
      // Labels update first, then the total becomes left * 60 + right: left 2 and right 15 store
      // 135.
      this.updateValueLabels();
      int hours = this.binding.leftPicker.getValue();
      int minutes = this.binding.rightPicker.getValue();
      this.valueModel.setValue((float)(hours * 60 + minutes));
   }

   @Override
   public void onViewCreated(View view) {
      super.onViewCreated(view);
      // When getContext() is null, nothing below runs. The pickers then keep their layout values and get
      // no listeners.
      if (this.getContext() == null) {
         return;
      }

      // With wrapping off, scrolling past either end of a picker stops there instead of jumping to
      // the other end.
      this.binding.leftPicker.setWrapSelectorWheel(false);
      this.binding.rightPicker.setWrapSelectorWheel(false);
      // Inverse of onValueChange: 135 gives left 2 and right 15, and a fractional 90.5 gives 1 and
      // 30 after truncation.
      float value = this.valueModel.getValue();
      this.binding.leftPicker.setValue((int)(value / 60.0F));
      this.binding.rightPicker.setValue((int)(value % 60.0F));
      this.updateValueLabels();
      // Listeners are attached only after the initial values are set, so restoring the pickers
      // never writes back into valueModel.
      this.binding.leftPicker.setOnValueChangedListener(this);
      this.binding.rightPicker.setOnValueChangedListener(this);
   }
}
