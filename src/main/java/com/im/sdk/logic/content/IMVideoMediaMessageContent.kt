/*
 * Holds the video-specific part of a media message (a poster image descriptor, a duration and a
 * size) on top of the fields of IMMediaMessageContent. Incoming JSON flows through decode, which
 * parses it with Gson into a scratch instance, copies the three fields over and then hands the
 * same string to the base class. To pass between Android components, both this class and
 * PosterItem flatten themselves into a Parcel, writing a 0/1 presence flag before each nullable
 * number, and the matching creators read the values back in the identical order. The companion
 * builds outgoing upload content from a local video file.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep

import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.im.common.oss.FileName
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.filemanager.compress.IMCompressHelper
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@Keep
@IMContentTag(type = 4)
class

IMVideoMediaMessageContent(
    var poster: PosterItem? = null,
    var duration: Long? = 0,
    var size: Long? = 0
) : IMMediaMessageContent() {


    // Describes the poster image; its parcel layout is objectId, bucketId, flag and width, flag
    // and height, fileType, posterPath, and createFromParcel must read in exactly that order or
    // every later field shifts.
    @Keep
    data class PosterItem(
        @Expose var objectId: String? = "",
        @Expose var bucketId: String? = "",
        @Expose var width: Float? = 0f,
        @Expose var height: Float? = 0f,
        @Expose var fileType: String? = "",
        var posterPath: String? = ""
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(objectId)
            parcel.writeString(bucketId)
            // A 0 flag stands for null and a 1 means a float follows, so a width of 2.5 goes out
            // as 1 then 2.5, while a null width goes out as just 0.
            if (width == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(this.width!!)
            }
            if (height == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(this.height!!)
            }
            parcel.writeString(fileType)
            parcel.writeString(posterPath)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR lets it serve as the Parcelable creator itself; the outer
         * Creator calls it to read a poster nested inside the outer parcel.
         */
        companion object CREATOR : Parcelable.Creator<PosterItem> {
            override fun createFromParcel(parcel: Parcel): PosterItem {

                // Kotlin evaluates named arguments in source order, so each readInt flag is
                // consumed right before the float it guards.
                return PosterItem(
                    objectId = parcel.readString(),
                    bucketId = parcel.readString(),
                    width = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    height = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    fileType = parcel.readString(),
                    posterPath = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PosterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // The digest is the inherited objectId, or an empty string when that is null.
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return objectId ?: ""
    }

    override fun decode(content: String?) {

        // Null content, a parse exception or any other throwable all yield null here, which then
        // sets poster, duration and size to null below.
        val decodeContent: IMVideoMediaMessageContent? = try {
            if (content != null) {
                try {
                    Gson().fromJson(content, IMVideoMediaMessageContent::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }
        poster = decodeContent?.poster

        // a poster without its own bucket uses the bucket of this message
        if (poster?.bucketId.isNullOrEmpty()) {
            poster?.bucketId = this@IMVideoMediaMessageContent.bucketId
        }

        duration = decodeContent?.duration

        size = decodeContent?.size

        // The base class decode receives the same raw JSON string.
        super.decode(content)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the property into a local lets the compiler smart-cast it to non-null for the
        // nested write.
        val poster = poster




        // The poster is written inline after a 1 flag rather than as a separate Parcelable, so
        // Creator reads its fields straight from the same parcel.
        if (poster == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            poster.writeToParcel(parcel, flags)
        }

        // Duration and size follow the same 0/1 flag scheme; a size of 2048 is written as 1 then
        // 2048L, and a null size as 0 alone.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.duration!!)
        }


        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.size!!)
        }


    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IMVideoMediaMessageContent> = Creator()

        private var fileCacheService: FileCacheServerImpl = FileCacheServerImpl.INSTANCE

        /**
         * Works out a thumbnail size from the source dimensions, names the thumbnail after
         * fileFolderPath plus those dimensions with IMFileType as the extension, and compresses
         * from fileCacheDir into the shared cache directory.
         */
        private suspend fun createThumbAndSave(
            fileWidth: Int,
            fileHeight: Int,
            fileFolderPath: String,
            fileCacheDir: String,
            IMFileType: String,
            content: IMVideoMediaMessageContent
        ) {

            val thumbNailSize = ImThumbUtils.getImgThumb(fileWidth, fileHeight)
            val thumbNailWidth = thumbNailSize.first
            val thumbNailHeight = thumbNailSize.second

            val thumbNailFileName = FileName.createFileName(fileFolderPath).createThumbFileName(
                thumbNailWidth,
                thumbNailHeight
            )

            val thumbNailFileNameWithExtension = "$thumbNailFileName.$IMFileType"

            try {
                val cacheFileDirectionPath = fileCacheService.getFileCacheDirectory()

                val compressFilePath = IMCompressHelper.compress(
                    thumbNailFileNameWithExtension,
                    fileCacheDir,
                    cacheFileDirectionPath,
                    IMFileType,
                    thumbNailWidth,
                    thumbNailHeight
                )

                val compressFile = FileUtils.getFileByPath(compressFilePath)

                // Only an existing output file marks the content as successfully transferred; a
                // missing file or any exception leaves fileStatus unchanged.
                if (FileUtils.isFileExists(compressFile)) {
                    content.fileStatus = IMFileTransferStatus.Success.value()
                }


            } catch (e: Exception) {


            }


        }


        /**
         * Returns null when no file exists at videoFilePath; otherwise it returns content marked
         * for upload, with the given duration, the file extension as fileType and an empty
         * PosterItem.
         */
        suspend fun create(
            videoFilePath: String,
            duration: Long,
            width: Int,
            height: Int
        ): IMVideoMediaMessageContent? {

            Log.e("tag", "create: ${width}---${height}",)
            val content = IMVideoMediaMessageContent()
            if (!FileUtils.isFileExists(videoFilePath)) return null

            val IMFileType = FileUtils.getFileExtension(videoFilePath)

            content.duration = duration

            content.fileType = IMFileType

            content.transferType = "transfer_type_upload"

            content.poster = IMVideoMediaMessageContent.PosterItem()

            return content
        }
    }

    // Reads the poster flag and poster fields, then the duration flag and value, then the size
    // flag and value, mirroring writeToParcel.
    class Creator : Parcelable.Creator<IMVideoMediaMessageContent> {

        override fun createFromParcel(parcel: Parcel): IMVideoMediaMessageContent {
            return IMVideoMediaMessageContent(
                poster = if (parcel.readInt() == 0) null else PosterItem.createFromParcel(parcel),
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                size = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<IMVideoMediaMessageContent?> {
            return arrayOfNulls(size)
        }
    }

}
