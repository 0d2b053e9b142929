/*
 * Base content for file-like messages, carrying the stored object's id, bucket, type and path plus
 * local transfer state. The image subclass builds on its decode, while this class's own Parcel
 * format covers all six fields.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.sdk.IMSdk
import com.im.sdk.logic.info.IMMessage

/**
 * 文件
 */
@Keep
open class IMMediaMessageContent(
    var objectId: String? = null,
    var bucketId: String? = "",
    var fileType: String? = "",
    var filePath: String? = "",
    @Transient
    var transferType: String? = "transfer_type_upload",
    @Transient
    var fileStatus: Int? = IMFileTransferStatus.Success.value()
) : IMMessageContent() {

    override fun decode(data: String?) {
        val gson = Gson()
        var content: IMMediaMessageContent? = null
        if (data != null) {
            try {
                content = gson.fromJson(data, IMMediaMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                content = null
            }
        }

        this.objectId = content?.objectId
        this.bucketId = content?.bucketId
        this.fileType = content?.fileType
        this.filePath = content?.filePath
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return objectId ?: ""
    }

    class Creator : Parcelable.Creator<IMMediaMessageContent> {

        override fun createFromParcel(i: Parcel) = IMMediaMessageContent(
            i.readString(),
            i.readString(),
            i.readString(),
            i.readString(),
            i.readString(),
            if (i.readInt() == 0) null else i.readInt()
        )

        override fun newArray(i: Int): Array<IMMediaMessageContent?> = arrayOfNulls(i)
    }

    /**
     * fileStatus uses a presence flag. The inner writeInt(1) runs while the argument is evaluated,
     * so the stream gets 1 then the value, or a single 0 when null, matching the last read in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(objectId)
        out.writeString(bucketId)
        out.writeString(fileType)
        out.writeString(filePath)
        out.writeString(transferType)
        out.writeInt(
            if (fileStatus == null) {
                0
            } else {
                out.writeInt(1)
                fileStatus!!
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMMediaMessageContent> = Creator()
    }
}
