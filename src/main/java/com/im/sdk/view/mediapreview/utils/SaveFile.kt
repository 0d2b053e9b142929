/*
 * Saves images, videos and other files from the media preview into shared storage and reports the
 * result with toasts. saveImage and saveVideo first check that the source exists, and they run
 * their work only after checkPermission has been granted the media or storage permissions.
 * saveFile skips that check. Video and file copies run inside globalIO, and saved media is
 * announced to the gallery through Refresh.video or FileUtils.notifySystemToScan.
 */
package com.im.sdk.view.mediapreview.utils

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.im.common.oss.filemanager.compress.IMCompressHelper
import com.im.sdk.R
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.view.mediapreview.ext.applyPermissions
import java.io.File
import java.util.Locale

object SaveFile {

    @SuppressLint("InlinedApi")
    private fun checkPermission(callBack: (() -> Unit)? = null) {
        // Android 13 and later ask for the per-media read permissions, while older versions ask
        // for external storage read and write. The callback runs only on success. Denial and the
        // rationale case both end with a save_fail toast, and every outcome dismisses the
        // snackbar.
        applyPermissions(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            success = {
                SnackbarUtils.dismiss()
                callBack?.invoke()
            },
            fail = {
                SnackbarUtils.dismiss()
                ToastUtils.showShort(R.string.save_fail)
            },
            rationale = {
                SnackbarUtils.dismiss()
                ToastUtils.showShort(R.string.save_fail)
            }
        )
    }

    fun saveImage(imagePath: String) {
        if (imagePath.isEmpty() || !FileUtils.isFileExists(imagePath)) {
            ToastUtils.showShort(R.string.img_download_tip)
            return
        }
        checkPermission {
            try {
                val format = FileUtils.getFileExtension(imagePath)
                val suffix = format.lowercase(Locale.ROOT)
                //判断文件格式为gif
                if ("gif" == suffix) {
                    val packageName = Utils.getApp().packageName
                    val fileName = System.currentTimeMillis().toString() + ".$format"
                    val target = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "$packageName/$fileName"
                    )
                    val source = File(imagePath)
                    source.copyTo(target, true)
                    FileUtils.notifySystemToScan(target)
                    ToastUtils.showShort(R.string.string_saved)
                } else {
                    // Other formats are passed through IMCompressHelper.bitmapDegree and written
                    // to the album as JPEG; a null result from save2Album means the save failed.
                    val save2Album =
                        ImageUtils.save2Album(IMCompressHelper.bitmapDegree(imagePath), Bitmap.CompressFormat.JPEG, true)
                    if (save2Album != null) {
                        ToastUtils.showShort(R.string.string_saved)
                    } else {
                        ToastUtils.showShort(R.string.save_fail)
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown by the copy, the scan or the JPEG save lands here and is
                // reported as save_fail.
                e.printStackTrace()
                Log.d("TAG", "saveImage() called with: imagePath = $imagePath")
                ToastUtils.showShort(R.string.save_fail)
            }
        }
    }


    fun saveVideo(videoPath: String) {
        if (videoPath.isEmpty() || !FileUtils.isFileExists(videoPath)) {
            ToastUtils.showShort(R.string.video_download_tip)
            return
        }
        checkPermission {
            globalIO {
                val fileName = FileUtils.getFileName(videoPath)
                val imagePath = PathUtils.getExternalPicturesPath() + "/IM/"
                val filePath = imagePath + fileName
                // A file with the same name already in the IM pictures folder counts as saved. It
                // is rescanned but not overwritten, even if its content differs.
                if (FileUtils.isFileExists(filePath)) {
                    Refresh.video(filePath)
                    ToastUtils.showShort(R.string.string_saved)
                    return@globalIO
                }
                val copy = FileUtils.copy(videoPath, filePath)
                if (copy) {
                    Refresh.video(filePath)
                    ToastUtils.showShort(R.string.string_saved)
                } else {
                    // A failed copy ends silently, without a toast.
                    return@globalIO
                }
            }
        }
    }

    fun saveFile(filePath: String?, fileName: String?) {
        if (filePath == null) return
        globalIO {
            // 创建目标文件
            val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val destinationFile = File(
                downloadDir,
                fileName ?: FileUtils.getFileName(filePath)
            )
            if (!isInsideDir(downloadDir, destinationFile)) {
                return@globalIO
            }
            // 复制文件
            File(filePath).copyTo(destinationFile, true)
            ToastUtils.showShort(R.string.save_file_android)
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath
        val filePath = file.canonicalPath
        // The separator suffix stops a sibling path such as Download2/x from matching Download,
        // and the inequality rejects a name like . that resolves to the folder itself.
        return filePath != dirPath && filePath.startsWith(dirPath + File.separator)
    }
}
