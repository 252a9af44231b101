// Stands in for MediaType of the TedImagePicker library (gun0912), which the registry does not serve.
package gun0912.tedimagepicker.builder.type;

public enum MediaType {
    IMAGE("image/*"),
    VIDEO("video/*");

    public final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }
}
