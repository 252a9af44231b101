/*
 * Turns a number picker index into display text: the index becomes a value in tenths, which goes
 * to the dialog fragment's presenter for formatting.
 */
package hba1c;

import kotlin.jvm.internal.Intrinsics;

public final class Hba1cPickerFormatter implements android.widget.NumberPicker.Formatter {
    public final Hba1cDialogFragment fragment;
    
    @Override
    public final String format(final int n) {
        final Hba1cDialogFragment fragment = this.fragment;
        final Hba1cPresenter hba1cPresenter = fragment.hba1cPresenter;
        // The presenter is read from the fragment on every call, so formatting before the fragment
        // has assigned it throws instead of returning text.
        if (hba1cPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hba1cPresenter");
            throw null;
        }
        // index 39 is shown as zero, every other index is a value in tenths
        final float value = n == 39 ? 0.0F : n / 10.0F;
        return hba1cPresenter.formatValue(new Hba1cValue(value));
    }

    public Hba1cPickerFormatter(final Hba1cDialogFragment fragment) {
        this.fragment = fragment;
    }
}
