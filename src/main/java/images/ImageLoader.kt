package images

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorriro.LorriroApp
import com.lorriro.ui.views.user.AvatarView

/**
 * Loads pictures from the backend into image views.
 */
object ImageLoader {

    /**
     * Avatar URLs may come relative to the server; those get the server's address in front.
     */
    @JvmStatic
    fun resolveAvatarUrl(url: String?): String? = when {
        url.isNullOrBlank() -> null
        url.startsWith("http") -> url
        else -> "${LorriroApp.getServerUrl()}/${url.trimStart('/')}"
    }

    @JvmStatic
    fun loadAvatar(context: Context, avatarView: AvatarView, url: String?, name: String) {
        avatarView.load(url, name, true)
    }

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Loads [url] into [imageView], showing [placeholder] while it loads or when it fails. */
    @JvmStatic
    fun load(url: String?, imageView: ImageView, placeholder: Int, context: Context) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView)
    }
}
