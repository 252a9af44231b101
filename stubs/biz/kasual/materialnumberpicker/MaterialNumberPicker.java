// Stands in for MaterialNumberPicker of the materialnumberpicker library (biz.kasual), which Maven Central
// does not serve: a framework NumberPicker with the library's Builder.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    /** Takes its range and first value from the layout's npMinValue, npMaxValue and npDefaultValue. */
    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.cigna.bodyandmind.R.styleable.MaterialNumberPicker);
        setMinValue(a.getInt(com.cigna.bodyandmind.R.styleable.MaterialNumberPicker_npMinValue, 0));
        setMaxValue(a.getInt(com.cigna.bodyandmind.R.styleable.MaterialNumberPicker_npMaxValue, 0));
        setValue(a.getInt(com.cigna.bodyandmind.R.styleable.MaterialNumberPicker_npDefaultValue, 0));
        a.recycle();
    }

    public static class Builder {

        private final Context context;
        private int minValue;
        private int maxValue;
        private int defaultValue;
        private int backgroundColor;
        private int separatorColor;
        private int textColor;
        private float textSize;
        private boolean focusability;
        private boolean wrapSelectorWheel;
        private NumberPicker.Formatter formatter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder minValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder maxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder defaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder separatorColor(int separatorColor) {
            this.separatorColor = separatorColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder enableFocusability(boolean focusability) {
            this.focusability = focusability;
            return this;
        }

        public Builder wrapSelectorWheel(boolean wrapSelectorWheel) {
            this.wrapSelectorWheel = wrapSelectorWheel;
            return this;
        }

        public Builder formatter(NumberPicker.Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public MaterialNumberPicker build() {
            MaterialNumberPicker picker = new MaterialNumberPicker(context);
            picker.setMinValue(minValue);
            picker.setMaxValue(maxValue);
            picker.setValue(defaultValue);
            picker.setBackgroundColor(backgroundColor);
            // In this stub only the divider's height follows separatorColor: zero hides the
            // divider and any other colour gives a 2-pixel divider in the platform's colour,
            // whereas the library paints the divider in the given colour.
            picker.setSelectionDividerHeight(separatorColor == 0 ? 0 : 2);
            picker.setTextColor(textColor);
            picker.setTextSize(textSize);
            picker.setDescendantFocusability(focusability ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(wrapSelectorWheel);
            picker.setFormatter(formatter);
            return picker;
        }
    }
}
