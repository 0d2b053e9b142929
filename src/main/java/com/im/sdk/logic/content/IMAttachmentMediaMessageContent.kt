/*
 * Builds, decodes and parcels the content of an attachment message tagged with content type 5.
 * create copies a local file or content URI into the file cache under a generated object id, then
 * fills in name, size, extension and an upload transfer type. decode restores name and size from
 * JSON after the superclass decodes its own fields. writeToParcel and CREATOR move the same fields
 * across a Parcel in one fixed order, and the digest is the object id.
 */
package com.im.sdk.logic.content

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.im.common.oss.FileName
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.util.GetFilePathFromUri

import java.io.FileInputStream

@IMContentTag(type = 5)
@Keep
class IMAttachmentMediaMessageContent(var name: String? = "", var size: Long? = 0) : IMMediaMessageContent() {

    /**
     * Fields other than name and size are left to super.decode; a null string or a JSON parse
     * failure sets both name and size to null.
     */
    override fun decode(s: String?) {
        super.decode(s)
        val content = s?.let {
            runCatching { Gson().fromJson(it, IMAttachmentMediaMessageContent::class.java) }
                .onFailure { e -> if (e is Exception) e.printStackTrace() }
                .getOrNull()
        }
        name = content?.name
        size = content?.size
    }

    override fun describeContents(): Int {
        return 0
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return objectId ?: ""
    }

    /**
     * Parcel layout is name, then a 0/1 flag, then the long only when the flag is 1, then objectId,
     * filePath, fileType and transferType. CREATOR reads fields in this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // A null size is written as flag 0 with no long after it, so CREATOR rebuilds it as null.
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(size!!)
        }
        out.writeString(objectId)
        out.writeString(filePath)
        out.writeString(fileType)
        out.writeString(transferType)
    }

    companion object {
        private var fileCacheService = FileCacheServerImpl.INSTANCE
        /**
         * Returns null when neither the path nor the file resolved from the URI exists, or when an
         * absolute URI yields no filesystem path.
         */
        fun create(filePath: String): IMAttachmentMediaMessageContent? {
            // The positional argument fills name, which is replaced below by the resolved file
            // name.
            val content = IMAttachmentMediaMessageContent(filePath)
            val uri = Uri.parse(filePath)
            if (!FileUtils.isFileExists(filePath) && !FileUtils.isFileExists(UriUtils.uri2File(uri))) {
                return null
            }
            var path: String? = if (uri.isAbsolute) {
                GetFilePathFromUri.getFileAbsolutePath(IMUtils.sApp, uri)
            } else {
                filePath
            }
            path ?: return null
            val ext = FileUtils.getFileExtension(path)
            content.name = FileUtils.getFileName(path)
            content.fileType = ext
            content.transferType = "transfer_type_upload"
            content.size = FileUtils.getFileLength(path)
            // For example, an imFileName of abc and extension pdf give the cached file abc.pdf,
            // while objectId stays abc without the extension.
            val names = FileName.createFileName(FILE_TYPE_FILE, filePath)
            content.objectId = names.imFileName
            val fileName = names.imFileName + "." + ext
            path = fileCacheService.getFileCacheDirectory() + fileName
            content.filePath = path
            // Copying is skipped when the cache file already exists; absolute URIs are read
            // through the content resolver, plain paths through a FileInputStream.
            if (!FileUtils.isFileExists(path)) {
                val imgInputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && uri.isAbsolute) {
                    Utils.getApp().contentResolver.openInputStream(uri)
                } else {
                    if (uri.isAbsolute) {
                        Utils.getApp().contentResolver.openInputStream(uri)
                    } else {
                        FileInputStream(FileUtils.getFileByPath(filePath))
                    }
                }
                FileIOUtils.writeFileFromIS(path, imgInputStream)
                imgInputStream?.close()
            }
            return content
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<IMAttachmentMediaMessageContent> {
            override fun createFromParcel(parcel: Parcel): IMAttachmentMediaMessageContent {
                // Arguments are evaluated left to right, so name, flag and size are read in the
                // order writeToParcel wrote them.
                val content = IMAttachmentMediaMessageContent(parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong())
                // A null string leaves the property as the constructor set it.
                parcel.readString()?.let { content.objectId = it }
                parcel.readString()?.let { content.filePath = it }
                parcel.readString()?.let { content.fileType = it }
                parcel.readString()?.let { content.transferType = it }
                return content
            }

            override fun newArray(size: Int): Array<IMAttachmentMediaMessageContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
