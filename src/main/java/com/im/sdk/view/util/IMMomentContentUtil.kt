/*
 * Turns moment text into a SpannableStringBuilder whose topics and web links carry colored
 * IMSpecialTextSpanUtil spans, each holding the matched text and a type code. It also builds topic
 * titles that may end in a hot icon. The colors, drawables and icon size are read once from the
 * app resources, the first time the object is used, and are then shared by every call.
 */
package com.im.sdk.view.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.im.sdk.R
import com.im.sdk.view.link.util.QMUILinkify
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 圈子相关文字内容处理
 */
object IMMomentContentUtil {
    private val topicColor: Int = ColorUtils.getColor(R.color.text_FFA100)
    private val linkColor: Int = ColorUtils.getColor(R.color.text_00C6DB)
    private val tagColor: Int = Color.parseColor(IMConstantHelper.MOMENT_MENTION_COLOR)
    private val nameColor: Int = Color.parseColor(IMConstantHelper.MOMENT_MENTION_COLOR)
    private val videoTag: Drawable? = ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_moment_video_tag)
    private val locationTag: Drawable? = ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_moment_location_tag)
    private val tagSize: Int = Utils.getApp().resources.getDimensionPixelSize(R.dimen.dp_20)

    /**
     * 通过规则解析圈子文字
     * @param source String
     * @param isShowVideoTag Boolean
     * @param isShowLocationTag Boolean
     * @param location String 地点
     * @return SpannableStringBuilder
     */
    fun momentContent(source: String,isShowVideoTag:Boolean = false,isShowLocationTag:Boolean = false,location:String=""): SpannableStringBuilder {
        if(TextUtils.isEmpty(source)) return SpannableStringBuilder("")
        val ssb = SpannableStringBuilder(source)
        val regexp = Pattern.compile(IMConstantHelper.PATTERN_TOPIC)
        val match: Matcher = regexp.matcher(source)
        //话题
        while (match.find()) {
            val start: Int = match.start()
            val end: Int = match.end()
            val key = source.subSequence(start,end).toString()
            // The pattern already caps a match at 52 characters, the # plus 51 more, so this check
            // skips only those longest matches.
            if(key.length>51) continue
            // INCLUSIVE_EXCLUSIVE makes text later inserted at the span's start part of the span,
            // but not text inserted at its end.
            ssb.setSpan(
                IMSpecialTextSpanUtil(key, topicColor, IMSpecialTextSpanUtil.SPECIAL_TOPIC),
                start,end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        //外链
        val link: Matcher = QMUILinkify.WebUrlPattern.WEB_URL.matcher(source)
        // Links are searched in the raw source separately from topics, so a #word inside a URL
        // ends up under both a topic span and a link span.
        while (link.find()) {
            val start: Int = link.start()
            val end: Int = link.end()
            val name = source.subSequence(start,end).toString()
            // The link span is the only one built with underlineVisible true, so links draw
            // underlined while topics do not.
            ssb.setSpan(
                IMSpecialTextSpanUtil(name, linkColor, IMSpecialTextSpanUtil.SPECIAL_LINK,true),
                start,end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return ssb
    }
    fun topicName(topic: String,isHot:Int):SpannableStringBuilder{
        val spanUtils=SpanUtils()
            .append(topic)
        // Only isHot equal to 1 adds two spaces and the centered hot icon; any other value returns
        // the plain topic text.
        if(isHot==1){
            spanUtils.append("  ")
                .appendImage(R.drawable.ic_topic_hot,SpanUtils.ALIGN_CENTER)
        }
        return spanUtils.create()
    }
}
