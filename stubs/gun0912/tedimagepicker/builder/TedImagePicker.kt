// Stands in for TedImagePicker of the TedImagePicker library (gun0912), which the registry does not
// serve: picks several images with the system document picker (through TedImagePickerActivity,
// which the app manifest must declare) and hands back at most the allowed number of Uris.
package gun0912.tedimagepicker.builder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import gun0912.tedimagepicker.builder.type.MediaType

/**
 * Keeps the picker settings, stores them as the companion's single pending request when
 * startMultiImage runs, and has TedImagePickerActivity open the system ACTION_GET_CONTENT picker
 * and return the Uris. The library shows its own gallery and stops selection at the limit, but
 * this stub accepts any count, then shows the limit message and keeps the first maxCount.
 */
class TedImagePicker private constructor(private val context: Context) {

    private var mediaType: MediaType = MediaType.IMAGE
    private var maxCount: Int = Int.MAX_VALUE
    private var maxCountMessage: Int = 0

    fun mediaType(mediaType: MediaType): TedImagePicker = apply { this.mediaType = mediaType }

    fun max(maxCount: Int, maxCountMessage: Int): TedImagePicker = apply {
        this.maxCount = maxCount
        this.maxCountMessage = maxCountMessage
    }

    fun startMultiImage(onSelected: (List<Uri>) -> Unit) {
        pending = Request(mediaType, maxCount, maxCountMessage, onSelected)
        val intent = Intent(context, TedImagePickerActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    internal class Request(
        val mediaType: MediaType,
        val maxCount: Int,
        val maxCountMessage: Int,
        val onSelected: (List<Uri>) -> Unit
    )

    companion object {
        internal var pending: Request? = null

        @JvmStatic
        fun with(context: Context): TedImagePicker = TedImagePicker(context)
    }
}

/** Opens the system picker for the pending request and reports the chosen Uris. */
class TedImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = TedImagePicker.pending
        if (request == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType(request.mediaType.mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(intent, REQUEST_PICK)
        }
    }

    @Deprecated("Activity result of the system picker")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val request = TedImagePicker.pending
        TedImagePicker.pending = null
        if (request != null && requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            val uris = mutableListOf<Uri>()
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
            } else {
                data.data?.let { uris.add(it) }
            }
            if (uris.size > request.maxCount && request.maxCountMessage != 0) {
                Toast.makeText(this, request.maxCountMessage, Toast.LENGTH_SHORT).show()
            }
            val chosen = uris.take(request.maxCount)
            if (chosen.isNotEmpty()) request.onSelected(chosen)
        }
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 1
    }
}
