/*
 * Message content tagged as type 20 that holds an operator, a target list, a template id, a
 * duration and an old/new name pair, and turns them into display text. decode fills the fields
 * from JSON with Gson. digest gets a template from IMTemplateManager and fills in its
 * placeholders. writeToParcel and the nested Creator must keep the same field order, with an int
 * flag before the duration.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMTemplateManager
import com.im.sdk.view.time.IMMeetingTimeUtil

@Keep
@IMContentTag(type = 20)
class IMUidTextMessageContentA : IMMessageContent {
    var operator: String? = null
    var target: List<String>? = null
    var temId: String? = null
    var duration: Long? = 0
    var oldName: String? = null
    var newName: String? = null
    constructor()

    interface ButtonClickListener {
        fun onClick(operator: String, button: String, playload: String)
    }

    constructor(operator:String?, target:List<String>?, temId:String?, duration:Long?, oldName:String?,newName:String?){
        this.operator = operator
        this.target = target
        this.temId = temId
        this.duration = duration
        this.oldName = oldName
        this.newName = newName
    }

    /**
     * 获取文本内容
     *
     * @return  文本内容
     */
    private suspend fun getTextContent(chatId: String?,imContext: IMSdk.IMSDKContext): String {
        // A missing template becomes an empty string, so digest then falls back to the
        // unknown-message text.
        var template = IMTemplateManager.getInstance1().getTemplateContent(chatId,operator, target, temId?:"",imContext) ?: ""
        if (template.contains("@{duration}")){
            // A null duration is formatted as 0 milliseconds.
            template = template.replace("@{duration}", IMMeetingTimeUtil.millis2FitTimeSpan(duration?:0L))
        }
        // Names are only substituted when both placeholders are present. For example, "@{oldName}
        // left" keeps its placeholder, and digest then rejects it.
        if (template.contains("@{oldName}") && template.contains("@{newName}")){
            template = template.replace("@{oldName}", oldName?:"")
            template = template.replace("@{newName}", newName?:"")
        }

        return template
    }

    /**
     * Null or malformed JSON sets every field to null, including duration, which overrides its
     * default of 0.
     */
    override fun decode(content: String?) {
        val contentTemp = content?.let {
            val gson = Gson()
            val fromJson: IMUidTextMessageContentA? = try {
                gson.fromJson(it, IMUidTextMessageContentA::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
            }
            fromJson
        }
        this.operator = contentTemp?.operator
        this.target = contentTemp?.target
        this.temId = contentTemp?.temId
        this.duration = contentTemp?.duration
        this.oldName = contentTemp?.oldName
        this.newName = contentTemp?.newName
    }

    override suspend fun digest(message: IMMessage?,imContext: IMSdk.IMSDKContext): String {
        val textContent = getTextContent(message?.chatId,imContext)
        // Any "@{" left after substitution means an unresolved placeholder, so the localized
        // unknown-message string is returned instead.
        return if(textContent.contains("@{") || textContent.isEmpty()) StringUtils.getString(R.string.unknown_message) else textContent
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator)
        dest.writeStringList(target)
        dest.writeString(temId)
        // Flag 0 means duration is null; flag 1 is followed by the long value. Creator reads the
        // flag first to decide whether to call readLong.
        if (duration == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeLong(duration!!)
        }
        dest.writeString(oldName)
        dest.writeString(newName)
    }

    class Creator : Parcelable.Creator<IMUidTextMessageContentA> {
        override fun createFromParcel(parcel: Parcel): IMUidTextMessageContentA {
            // Arguments are read in exactly the order writeToParcel wrote them; changing either
            // side corrupts every field after the mismatch.
            return IMUidTextMessageContentA(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IMUidTextMessageContentA?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMUidTextMessageContentA> = Creator()
    }
}
