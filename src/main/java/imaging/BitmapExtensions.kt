package imaging

import android.graphics.Bitmap
import java.io.File

/**
 * Writes this bitmap as a JPEG (quality 80) named [fileName] into [directory] and returns the file.
 */
fun Bitmap.saveCompressedJpeg(directory: File, fileName: String): File {
    val file = File(directory, fileName)
    file.outputStream().use { compress(Bitmap.CompressFormat.JPEG, 80, it) }
    return file
}
