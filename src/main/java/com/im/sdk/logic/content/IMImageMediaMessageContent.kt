/*
 * Describes an image message on top of the shared media fields, adding dimensions, byte size and
 * an isOrigin flag. New content comes from create with a local file path. Stored content is
 * rebuilt from JSON by decode. The object crosses a Parcel through writeToParcel and Creator,
 * which must agree field by field.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.FileUtils
import com.google.gson.JsonParser
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@Keep
@IMContentTag(type = 2)
class IMImageMediaMessageContent(
    var isOrigin: Int? = 0,
    var width: Int? = 0,
    var height: Int? = 0,
    var size: Long? = 0
) : IMMediaMessageContent() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IMImageMediaMessageContent> = Creator()

        private var fileCacheService: FileCacheServerImpl = FileCacheServerImpl.INSTANCE

        /**
         * Returns null when no file exists at originalFilePath. Otherwise the path only supplies
         * the extension stored as fileType, the other arguments are copied as given, and the
         * transfer type is set to upload.
         */
        suspend fun create(
            originalFilePath: String,
            width: Int,
            height: Int,
            isOrigin: Int?,
            size: Long?
        ): IMImageMediaMessageContent? {
            val imageMediaMessage = IMImageMediaMessageContent()
            //1.文件不存在
            if (!FileUtils.isFileExists(originalFilePath)) {
                return null
            }

            //2.获取文件的扩展名
            val fileExtension = FileUtils.getFileExtension(originalFilePath)

            imageMediaMessage.width = width
            imageMediaMessage.height = height
            imageMediaMessage.fileType = fileExtension
            imageMediaMessage.isOrigin = isOrigin
            imageMediaMessage.size = size
            imageMediaMessage.transferType = "transfer_type_upload"
            return imageMediaMessage
        }
    }

    /**
     * The parent call fills objectId, bucketId, fileType and filePath. The JSON is then parsed
     * again here for the image fields, and any missing key falls back to zero, so {"width":640}
     * yields width 640 and height, isOrigin and size 0.
     */
    override fun decode(content: String?) {
        super.decode(content)
        val jsonObject = JsonParser.parseString(content).asJsonObject
        this.isOrigin =
            if (jsonObject.has("isOrigin")) jsonObject.get("isOrigin").asInt else 0
        this.width =
            if (jsonObject.has("width")) jsonObject.get("width").asInt else 0
        this.height =
            if (jsonObject.has("height")) jsonObject.get("height").asInt else 0
        this.size =
            if (jsonObject.has("size")) jsonObject.get("size").asLong else 0L
    }

    /**
     * The summary is just the object id, or an empty string when it is null.
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        return objectId ?: ""
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<IMImageMediaMessageContent> {

        /**
         * Each value is preceded by a presence int, where 0 means null, so reads must follow the
         * exact order isOrigin, width, height, size that writeToParcel uses.
         */
        override fun createFromParcel(i: Parcel) = IMImageMediaMessageContent(
            if (i.readInt() == 0) null else i.readInt(),
            if (i.readInt() == 0) null else i.readInt(),
            if (i.readInt() == 0) null else i.readInt(),
            if (i.readInt() == 0) null else i.readLong()
        )

        override fun newArray(i: Int): Array<IMImageMediaMessageContent?> = arrayOfNulls(i)
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        if (isOrigin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isOrigin!!)
        }
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width!!)
        }
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height!!)
        }
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(size!!)
        }
    }
}
