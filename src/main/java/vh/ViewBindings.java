package vh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;

import images.ImageLoader;

/**
 * Small view helpers of the habit strip: tinting an icon and loading it from the server.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    public static void tint(ImageView imageView, int colorRes) {
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), colorRes)));
    }

    /**
     * Icon URLs may come relative to the server.
     */
    public static String resolveUrl(String url) {
        return ImageLoader.resolveAvatarUrl(url);
    }

    public static void loadImage(Context context, String url, ImageView imageView, Integer placeholder) {
        if (placeholder != null) {
            Glide.with(context).load(url).placeholder(placeholder).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
