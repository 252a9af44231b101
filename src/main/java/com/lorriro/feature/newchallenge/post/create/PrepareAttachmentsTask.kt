/*
 * Decodes each picked image URI into a bitmap, saves it as a compressed JPEG in the app cache
 * directory, copies the source EXIF orientation onto that file, and appends the results to the
 * view model's attachments as local files. run posts true to textValidity first, and the
 * onComplete callback in finally lets the caller reset it. A failure goes to onError, and the
 * DefaultState update is skipped. The view model's attachments collection is shared state that
 * this task changes in place before posting it.
 */
package com.lorriro.feature.newchallenge.post.create

import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import imaging.saveCompressedJpeg
import app.post2.Attachment
import app.post2.CreatePostViewModel as MakePostViewModel
import app.post2.PostCreationState
import logging.Logger2
import utils.FileUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * Both callbacks are optional. The URIs are processed in list order, so the attachments keep that
 * order.
 */
class PrepareAttachmentsTask(
    private val onError: ((Throwable) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val viewModel: MakePostViewModel,
    private val attachments: List<Uri>
) {

    suspend fun run(scope: CoroutineScope) {
        try {
            //  Mark the view model as busy
            viewModel.textValidity.postValue(true)

            // Files are collected here and added to the view model only after every URI succeeds.
            val attachedFiles = mutableListOf<File>()

            attachments

                // No display path? No deal.
                .filter {
                    // URIs with a null path are skipped without any error, so they add no
                    // attachment.
                    it.path != null
                }

                .forEach { uri ->
                    viewModel.appContext.run {
                        // Get bitmap
                        val bitmap = try {
                            // API 28 and up decode through ImageDecoder; older versions fall back
                            // to MediaStore's getBitmap.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val source =
                                    ImageDecoder.createSource(contentResolver, uri)
                                ImageDecoder.decodeBitmap(source)
                            } else {
                                MediaStore.Images.Media.getBitmap(
                                    contentResolver,
                                    uri
                                )
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // A null bitmap makes the !! below throw, so one unreadable image ends
                            // the whole run through the outer catch, and no file from that run is
                            // added.
                            null
                        }

                        // Orientation is read from a second stream on the original URI. A null
                        // stream or an IOException gives 0.
                        val attributes = try {
                            val inputStream = contentResolver.openInputStream(
                                uri
                            )
                            if (inputStream != null) {
                                inputStream.use {
                                    val exif = ExifInterface(it)
                                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                                }
                            } else 0
                        } catch (e: IOException) {
                            0
                        }

                        Logger2.log("start file orientation - $attributes")

                        // The saved JPEG goes under cacheDir, named with FileUtils.getFileName for
                        // the URI. The returned File is configured in apply.
                        bitmap!!.saveCompressedJpeg(
                            cacheDir,
                            FileUtils.getFileName(viewModel.appContext, uri),
                        ).apply {

                            // The orientation read earlier (0 when unknown) is written into the
                            // new file's EXIF, and saveAttributes writes it to disk.
                            val exif = ExifInterface(this)
                            exif.setAttribute(ExifInterface.TAG_ORIENTATION, attributes.toString())
                            exif.saveAttributes()
                            // The value is read back only for the log line, with "0" when the tag
                            // is absent.
                            val attrValue = if (exif.hasAttribute(ExifInterface.TAG_ORIENTATION)) {
                                exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                            } else "0"

                            Logger2.log(
                                "compressed file size - ${length()}",
                            )


                            Logger2.log(
                                "compressed file orientation - $attrValue",
                            )

                            // The file is added only after its EXIF has been saved.
                            attachedFiles.add(this)
                        }
                    }
                }

            // Each file becomes a LocalFile by its path and is appended to viewModel.attachments,
            // so earlier entries stay.
            attachedFiles
                .map { Attachment.LocalFile(it.path) }
                .toCollection(
                    viewModel.attachments
                )

            // Remove the default entry once there are more than three entries
            if (viewModel.attachments.size > 3) {
                // Example: a default entry plus three new files gives size 4, so the default entry
                // is removed if present. With two new files the size is 3 and it stays.
                viewModel
                    .attachments.remove(Attachment.DefaultAttachment)
            }

            //  Update state
            viewModel
                .state
                .postValue(
                    PostCreationState.DefaultState(
                        viewModel.isTeamChallenge(),
                        viewModel.attachments
                    )
                )
        }

        // Any error while preparing the attachments
        catch (throwable: Throwable) {
            // With a null onError, a failure is swallowed and no state is posted.
            onError?.invoke(throwable)
        }

        // Always run this, even after errors.
        finally {
            // This runs after success and after failure, always after any onError call.
            onComplete?.invoke()
        }
    }
}
