/*
 * Opens the system share flow for a local file, image or video. Each entry point first checks that
 * the path is non-empty and names an existing file; otherwise it shows a toast for that media type
 * and returns. The file and video paths build an ACTION_SEND intent that carries the file as
 * EXTRA_STREAM and wrap it in a chooser. The image path lets IntentUtils build the intent.
 */
package com.im.sdk.view.mediapreview.utils

import android.content.Intent
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.im.common.utils.IMUtils
import com.im.sdk.R
import java.io.File

object IntentShareUtils {

    fun getShareFileIntent(path: String?) {
        if (path.isNullOrEmpty() || !FileUtils.isFileExists(path)) {
            ToastUtils.showShort(R.string.file_download_tip)
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(path)))
        intent.type = "*/*"
        val chooser = Intent.createChooser(intent, "")
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, and the chooser here is started through IMUtils.sApp.
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        IMUtils.sApp.startActivity(chooser)
    }

    fun getShareImageIntent(path: String?) {
        if (path.isNullOrEmpty() || !FileUtils.isFileExists(path)) {
            ToastUtils.showShort(R.string.img_download_tip)
            return
        }
        val shareImageIntent = IntentUtils.getShareImageIntent(path)
        IMUtils.sApp.startActivity(shareImageIntent)
    }

    fun getShareVideoIntent(path: String?) {
        if (path.isNullOrEmpty() || !FileUtils.isFileExists(path)) {
            ToastUtils.showShort(R.string.video_download_tip)
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(path)))
        intent.type = "video/*"
        val chooser = Intent.createChooser(intent, "")
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        IMUtils.sApp.startActivity(chooser)
    }
}
