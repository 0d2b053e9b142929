/*
 * Builds and carries the content of a voice message. The create method turns a file path or
 * content URI into a copy in the file cache under a generated name, then fills in the duration,
 * size, type and object id. The decode method lets the parent read its own fields, then reads
 * duration and size from the JSON payload. The writeToParcel method and Creator share one parcel
 * layout: a presence flag before each nullable number, then four strings in a fixed order, so any
 * change must be made on both sides. The digest method returns the object id as the message
 * summary.
 */
package com.im.sdk.logic.content

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import com.im.common.oss.FileName
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.util.GetFilePathFromUri
import java.io.FileInputStream
import java.io.InputStream

@Keep
@IMContentTag(type = 3)
class IMVoiceMediaMessageContent(var duration: Int? = 0, var size: Long? = 0): IMMediaMessageContent() {
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<IMVoiceMediaMessageContent> = Creator()

        /**
         * Supplies the cache directory that create copies voice files into.
         */
        private var fileCacheService = FileCacheServerImpl.INSTANCE

        /**
         * Returns null when the path does not resolve to an existing file; otherwise the content
         * points at the cached copy rather than the source, and is marked for upload.
         */
        fun create(filePath: String, duration: Int, size: Long): IMVoiceMediaMessageContent? {
            val voice = IMVoiceMediaMessageContent()
            val uri = Uri.parse(filePath)

            var actualFilePath: String? = filePath
            if (uri.isAbsolute) {
                actualFilePath = GetFilePathFromUri.getFileAbsolutePath(IMUtils.sApp, uri)
            }

            if (actualFilePath.isNullOrEmpty()) {
                return null
            }

            if (!FileUtils.isFileExists(actualFilePath)) {
                return null
            }

            val ext = FileUtils.getFileExtension(actualFilePath)
            voice.fileType = ext
            voice.size = size
            voice.duration = duration
            voice.transferType = "transfer_type_upload"

            //拿到的时候就将文件名生成，后续不用再生成
            var fName = FileName.createFileName(
                FILE_TYPE_AUDIO,
                actualFilePath)
            voice.objectId = fName.imFileName
            // For a source ending in .amr and a generated name N, the cache file is N.amr in the
            // cache directory, while the object id stays N without extension.
            val cacheFileName = "${fName.imFileName}.${ext}"
            var cacheFilePath = fileCacheService.fileCacheDirectory + cacheFileName
            voice.filePath = cacheFilePath
            // An existing cache file is reused as is, so nothing is copied when the generated name
            // already has a file.
            if (!FileUtils.isFileExists(cacheFilePath)) {
                var inputStream: InputStream? = null
                //无权限的文件移到缓存目录
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && uri.isAbsolute) {
                    inputStream = Utils.getApp().contentResolver.openInputStream(uri)
                } else if (uri.isAbsolute) {
                    inputStream = Utils.getApp().contentResolver.openInputStream(uri)
                } else {
                    // Only a plain path reaches this branch, so filePath here equals
                    // actualFilePath.
                    inputStream = FileInputStream(FileUtils.getFileByPath(filePath))
                }
                FileIOUtils.writeFileFromIS(cacheFilePath, inputStream)
                if (inputStream != null) {
                    inputStream!!.close()
                }
            }


            return voice
        }
    }

    class Creator: Parcelable.Creator<IMVoiceMediaMessageContent> {
        override fun createFromParcel(source: Parcel): IMVoiceMediaMessageContent {
            // Reads in the same order writeToParcel writes, taking a value only when its flag is
            // nonzero, so a null duration or size survives the round trip.
            var dur: Int? = null
            var sz: Long? = null
            if (source.readInt() != 0) {
                dur = source.readInt()
            }
            if (source.readInt() != 0) {
                sz = source.readLong()
            }

            val content = IMVoiceMediaMessageContent(
                dur,
                sz
            )
            // A null string leaves the field at its default.
            source.readString()?.let { content.objectId = it }
            source.readString()?.let { content.filePath = it }
            source.readString()?.let { content.fileType = it }
            source.readString()?.let { content.transferType = it }
            return content
        }

        override fun newArray(size: Int): Array<IMVoiceMediaMessageContent?> {
            return arrayOfNulls(size)
        }

    }

    override fun decode(content: String?) {
        super.decode(content)

        val json = JsonParser.parseString(content).asJsonObject
        // Absent keys give 0 rather than null, so after decode both numbers are non-null.
        duration = if (json.has("duration")) json.get("duration").asInt else 0
        size = if (json.has("size")) json.get("size").asLong else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override suspend fun digest(mess: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        var objId = objectId
        // A missing object id gives an empty summary instead of null.
        if (objId == null) {
            objId = ""
        }
        return objId
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable number is preceded by 1 when present or 0 when null, the layout Creator
        // expects.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration!!)
        }

        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(size!!)
        }

        dest.writeString(objectId)
        dest.writeString(filePath)
        dest.writeString(fileType)
        dest.writeString(transferType)
    }
}
