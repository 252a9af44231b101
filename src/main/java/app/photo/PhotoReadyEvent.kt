/*
 * Immutable value holding the Uri of an image, passed as an event.
 */
package app.photo

import android.net.Uri

data class PhotoReadyEvent(val imageUri: Uri)
