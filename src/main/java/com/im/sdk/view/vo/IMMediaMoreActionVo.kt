/*
 * Carries a media item's path, preview type, amid, the send-to-friend and has-original flags,
 * original size, download status and message status across a Parcel. writeToParcel writes the
 * fields and CREATOR rebuilds the object by reading them back in the same order. The nested enums
 * give the original-download and message states.
 */
package com.im.sdk.view.vo

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class IMMediaMoreActionVo(
    var filePath: String,
    var fileType: MediaPreviewType,
    var amid: String,
    var isCanSendFriend: Boolean,
    var isHaveOrigin: Boolean,
    var originalFileSize: Long = 0L,
    var originalDownloadStatus: DownloadStatus = DownloadStatus.DOWNLOAD_ORIGINAL,
    var messageStatus: MessageStatus
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel format, and createFromParcel reads these eight values in
     * exactly this order, so any added or reordered field must change both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        // Enums are written by name and rebuilt with valueOf, so the reading side must know the
        // same constant names.
        dest.writeString(fileType.name)
        dest.writeString(amid)
        // Booleans go out as 1 or 0 and come back true for any non-zero int.
        dest.writeInt(if (isCanSendFriend) 1 else 0)
        dest.writeInt(if (isHaveOrigin) 1 else 0)
        dest.writeLong(originalFileSize)
        dest.writeString(originalDownloadStatus.name)
        dest.writeString(messageStatus.name)
    }

    enum class DownloadStatus{
        DOWNLOAD_ORIGINAL, //下载原图
        DOWNLOADING, //下载中
        DOWNLOAD_FAILED //下载失败
    }

    enum class MessageStatus {
        NORMAL, //正常
        DELETE //消息不存在或者已经删除
    }

    companion object CREATOR : Parcelable.Creator<IMMediaMoreActionVo> {
        /**
         * Each string is read with !!, so a null path, amid or enum name stops unparcelling with
         * an exception; all eight arguments are positional, so the defaults never apply here.
         */
        override fun createFromParcel(parcel: Parcel): IMMediaMoreActionVo {
            return IMMediaMoreActionVo(
                parcel.readString()!!,
                MediaPreviewType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                DownloadStatus.valueOf(parcel.readString()!!),
                MessageStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<IMMediaMoreActionVo?> {
            return arrayOfNulls(size)
        }
    }
}
