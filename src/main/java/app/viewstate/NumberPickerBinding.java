/*
 * Holds the views of a layout with two MaterialNumberPicker columns, a title and a subtitle inside
 * a RelativeLayout root. The constructor takes the full set of layout views, including buttons and
 * axis labels, but only the root, title, subtitle and both pickers are kept in fields.
 */
package app.viewstate;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

public final class NumberPickerBinding {
  public final MaterialNumberPicker leftPicker;

  public final RelativeLayout root;

  public final MaterialNumberPicker rightPicker;

  public final TextView subtitleView;

  public final TextView titleView;

  public NumberPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView buttonNegative,
      @NonNull TextView buttonPositive, @NonNull TextView titleView,
      @NonNull TextView xAxisDescriptionView, @NonNull TextView xAxisTitleView,
      @NonNull TextView subtitleView, @NonNull MaterialNumberPicker leftPicker,
      @NonNull MaterialNumberPicker rightPicker, @NonNull RelativeLayout xAxisLayout,
      @NonNull TextView yAxisDescriptionView, @NonNull TextView yAxisTitleView) {
    root = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.leftPicker = leftPicker;
    this.rightPicker = rightPicker;
  }
}
