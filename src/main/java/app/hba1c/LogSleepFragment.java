/*
 * Fragment for logging sleep as a sleep time and a wake time picked in a DateTimeLogSleep widget,
 * stored in the inherited valueModel as minutes slept plus the wake time as timestamp.
 * onCreateView builds a holder of the root layout and the widget. onViewCreated restores both
 * times from valueModel or from the widget's defaults, wires click and focus handling on the four
 * date and time inputs, and then writes the duration back. isInputValid reads the widget's current
 * times, not the stored value.
 */
package app.hba1c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.logdata.widgets.views.DateTimeLogSleep;

import app.internal.TypedHolder;
import app.onboarding.medication.ScreenLabelBuilder;
import app.veltenia.SleepEventClickListener;
import dates.CalendarFactory;
import common.FocusChangeDelegate;
import config.DateFormatting;
import kotlin.jvm.internal.Intrinsics;
import helpers.StringUtils;
import androidx.viewbinding.ViewBindings;

import java.util.Iterator;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class LogSleepFragment extends LogDataBaseFragment implements DateTimeLogSleep.SleepChangeListener {
   public static final String TAG = LogSleepFragment.class.getSimpleName();
   /**
    * first holds the root RelativeLayout and second the DateTimeLogSleep; null before onCreateView
    * and after onDestroyView.
    */
   public TypedHolder binding;

   @Override
   public String getScreenName() {
      // Same naming as the duration screen: "LogActivity" followed by each ScreenLabelBuilder
      // part, joined with "/".
      Iterator iterator = ScreenLabelBuilder.partsIterator();
      String screenName = "LogActivity";

      while(iterator.hasNext()) {
         screenName = StringUtils.concat(screenName, "/", (String)iterator.next());
      }

      return screenName;
   }

   @Override
   public String getTitle() {
      return TAG;
   }

   @Override
   public boolean isInputValid() {
      // Valid only when sleep is strictly before wake and ChronoUnit.DAYS, which counts complete
      // days, gives at most 1: 23:00 to 07:00 the next morning is 0 and passes, equal times fail,
      // and since only complete days count a span just under 48 hours still passes.
      ZonedDateTime calendarSleep = ((DateTimeLogSleep)this.binding.second).getCalendarSleep();
      ZonedDateTime calendarWake = ((DateTimeLogSleep)this.binding.second).getCalendarWake();
      if (calendarSleep.isBefore(calendarWake)) {
         org.threeten.bp.format.DateTimeFormatter formatter = CalendarFactory.formatter;
         ChronoUnit days = ChronoUnit.DAYS;
         if (days.between(calendarSleep, calendarWake) <= 1L) {
            return true;
         }
      }

      return false;
   }

   public void syncDurationFromCalendar() {
      // Whole minutes between sleep and wake, truncated: 23:00 to 07:00 gives 480. The wake time
      // is stored as timestamp so onViewCreated can rebuild the sleep time from it.
      float minutes = ChronoUnit.MINUTES.between(((DateTimeLogSleep)this.binding.second).getCalendarSleep(),
              ((DateTimeLogSleep)this.binding.second).getCalendarWake());
      this.valueModel.setValue(minutes);
      this.valueModel.setTimestamp(((DateTimeLogSleep)this.binding.second).getCalendarWake());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.fragment_logdata_sleep, container, false);
      DateTimeLogSleep sleepView = (DateTimeLogSleep)ViewBindings.findChildViewById(view, R.id.log_sleep);
      if (sleepView == null) {
         String resourceName = view.getResources().getResourceName(R.id.log_sleep);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // The inflated root is returned as the fragment's view.
         this.binding = new TypedHolder((RelativeLayout)view, sleepView);
         return (View)this.binding.first;
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view) {
      super.onViewCreated(view);
      // With no context the widget keeps its layout state and none of the listeners below are
      // wired.
      if (this.getContext() == null) {
         return;
      }

      DateTimeLogSleep sleepView = (DateTimeLogSleep)this.binding.second;
      float sleepMinutes = this.valueModel.getValue();
      ZonedDateTime timestamp = this.valueModel.getTimestamp();
      Objects.requireNonNull(sleepView);
      Intrinsics.checkNotNullParameter(this, "sliderUpdate");
      sleepView.setListener(this);
      // With a stored timestamp, wake is that timestamp and sleep is wake minus the stored
      // minutes, the inverse of syncDurationFromCalendar: wake 07:00 with 480 gives sleep 23:00
      // the evening before. The long cast truncates fractional minutes.
      if (timestamp != null) {
         sleepView.setCalendarWake(timestamp);
         ZonedDateTime sleepStart = timestamp.minus((long)sleepMinutes, ChronoUnit.MINUTES);
         Intrinsics.checkNotNullExpressionValue(sleepStart, "calendarWake.minus(sleepTimeMinutes.toLong(), ChronoUnit.MINUTES)");
         sleepView.setCalendarSleep(sleepStart);
      } else {
         // Without a timestamp both times come from the widget's own defaults.
         ZonedDateTime defaultStart = DateTimeLogSleep.Companion.getDEFAULT_SLEEP_START_TIME();
         Intrinsics.checkNotNullExpressionValue(defaultStart, "DEFAULT_SLEEP_START_TIME");
         sleepView.setCalendarSleep(defaultStart);
         ZonedDateTime defaultWake = DateTimeLogSleep.Companion.getDEFAULT_SLEEP_WAKE_TIME();
         Intrinsics.checkNotNullExpressionValue(defaultWake, "DEFAULT_SLEEP_WAKE_TIME");
         sleepView.setCalendarWake(defaultWake);
      }

      // Each of the four inputs gets a SleepEventClickListener for its event, with 0 on the date
      // inputs and 1 on the time inputs. Its existing focus listener is wrapped in a
      // FocusChangeDelegate rather than replaced.
      EditText input = (EditText)sleepView.binding.widgetInputDateSleep;
      Intrinsics.checkNotNullExpressionValue(input, "binding.widgetInputDateSleep");
      DateTimeLogSleep.SleepEvent sleepEvent = DateTimeLogSleep.SleepEvent.SLEEP;
      SleepEventClickListener clickListener = new SleepEventClickListener(sleepView, sleepEvent, 0);
      input.setOnClickListener(clickListener);
      View.OnFocusChangeListener focusListener = input.getOnFocusChangeListener();
      input.setOnFocusChangeListener(new FocusChangeDelegate(focusListener));
      input = (EditText)sleepView.binding.widgetInputDateWake;
      Intrinsics.checkNotNullExpressionValue(input, "binding.widgetInputDateWake");
      DateTimeLogSleep.SleepEvent wakeEvent = DateTimeLogSleep.SleepEvent.WAKE;
      clickListener = new SleepEventClickListener(sleepView, wakeEvent, 0);
      input.setOnClickListener(clickListener);
      focusListener = input.getOnFocusChangeListener();
      input.setOnFocusChangeListener(new FocusChangeDelegate(focusListener));
      input = (EditText)sleepView.binding.widgetInputTimeSleep;
      Intrinsics.checkNotNullExpressionValue(input, "binding.widgetInputTimeSleep");
      clickListener = new SleepEventClickListener(sleepView, sleepEvent, 1);
      input.setOnClickListener(clickListener);
      focusListener = input.getOnFocusChangeListener();
      input.setOnFocusChangeListener(new FocusChangeDelegate(focusListener));
      input = (EditText)sleepView.binding.widgetInputTimeWake;
      Intrinsics.checkNotNullExpressionValue(input, "binding.widgetInputTimeWake");
      clickListener = new SleepEventClickListener(sleepView, wakeEvent, 1);
      input.setOnClickListener(clickListener);
      focusListener = input.getOnFocusChangeListener();
      input.setOnFocusChangeListener(new FocusChangeDelegate(focusListener));
      // Refreshes the shown date and time texts so they match the times just set.
      sleepView.updateSleepText();
      sleepView.binding.widgetInputTimeSleep.setText(DateFormatting.formatTime(sleepView.getContext(), sleepView.getCalendarSleep()));
      sleepView.updateWakeText();
      sleepView.binding.widgetInputTimeWake.setText(DateFormatting.formatTime(sleepView.getContext(), sleepView.getCalendarWake()));
      // Writes the shown times back, so valueModel holds a duration and wake time even when the
      // defaults were used.
      this.syncDurationFromCalendar();
   }

   @Override
   public int visibilityForValue(float value) {
      // Returns 0 for any non-zero value and 8 for zero.
      return value != 0.0F ? 0 : 8;
   }
}
