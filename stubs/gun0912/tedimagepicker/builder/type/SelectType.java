// Stands in for SelectType of the TedImagePicker library (gun0912), which Maven Central does not serve.
package gun0912.tedimagepicker.builder.type;

public enum SelectType {
    SINGLE,
    MULTI
}
