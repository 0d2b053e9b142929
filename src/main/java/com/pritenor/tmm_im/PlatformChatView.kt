/*
 * Embeds the IM SDK's chat view in a Flutter screen as a platform view, with one instance per view
 * id. The constructor opens a method channel and an event channel whose names include that id.
 * When a chatId param is present, it also builds and shows the chat view and registers itself as
 * the view's delegate. Taps on avatars, cards, buttons and notifications go back to Dart as string
 * maps through the shared eventSink, which is set only between onListen and onCancel. Custom
 * messages are drawn by onShowCustomMessageView, which parses the message JSON and inflates a job
 * or seeker card through bindView. Tapping an image lays a media preview over the activity's
 * content frame until back press, an item tap or finish removes it.
 */
package com.pritenor.tmm_im

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.im.sdk.IMSdk
import com.im.sdk.createChatView
import com.im.sdk.createMediaPreview
import com.im.sdk.dto.IMRedPacketInfo
import com.im.sdk.view.ChatView
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.IMLocationVo
import com.im.sdk.view.vo.StrategyVo

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

import org.json.JSONObject

/**
 * Acts as the Flutter PlatformView, the SDK's ChatDelegate, the handler for both of its channels,
 * a LifecycleOwner backed by its own registry, and the delegate of the image preview. Of params,
 * only the "chatId" entry is read.
 */
class PlatformChatView(
    activity: Activity,
    id: Int,
    params: Map<String?, Any?>?,
    sdk: IMSdk,
    binding: FlutterPlugin.FlutterPluginBinding
) :
    PlatformView,
    ChatView.ChatDelegate, MethodChannel.MethodCallHandler, LifecycleOwner, EventChannel.StreamHandler,
    PagerTransitionView.PreviewDelegate {
    /**
     * Passed to Glide's override, so each avatar is decoded at 80 by 80 pixels before the circle
     * crop.
     */
    private val IMG_SIZE = 80
    /**
     * Set by onListen and cleared by onCancel and dispose; while it is null, sendEvents builds its
     * map but nothing reaches Dart.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * Read from the creation params; without it no chat view is built and getView returns null.
     */
    private var chatId: String? = null
    /**
     * Built once in init, released and set to null in dispose; every SDK call through it is
     * null-guarded.
     */
    private var resultView: ChatView? = null
    /**
     * Assigned last in init; onFlutterViewAttached moves it to CREATED and onFlutterViewDetached
     * moves it to DESTROYED.
     */
    private val mRegistry: LifecycleRegistry
    /**
     * Non-null only while an image preview is on screen; removePreview detaches it through its
     * parent container.
     */
    private var preView: PagerTransitionView? = null
    private var activity: Activity

    private var viewId: Int
    private var imSdk: IMSdk
    private var methodChannel: MethodChannel? = null
    private var eventChannel: EventChannel? = null

    /**
     * Deletes script and style blocks together with their contents, turns every remaining tag into
     * a newline, then trims characters up to space from both ends. The patterns are non-greedy, so
     * each block ends at its first closing tag. Example: "<p>Hi</p><b>a</b>" becomes
     * "\nHi\n\na\n", which trims to "Hi\n\na".
     */
    private fun delHtmlTags(htmlStr: String): String {
        //定义script的正则表达式
        val regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"
        //定义style的正则表达式
        val regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"
        //定义HTML标签的正则表达式
        val regEx_html = "<[^>]+>"
        var text = Regex(regEx_script).replace(htmlStr, "") //过滤script标签
        text = Regex(regEx_style).replace(text, "") //过滤style标签
        text = Regex(regEx_html).replace(text, "\n") //过滤html标签
        // 将前后空行去除
        return text.trim { it <= ' ' }
    }

    /**
     * Tries, in order, the context itself as a LifecycleOwner, then the base context of a
     * ContextThemeWrapper as LifecycleOwner, AppCompatActivity and FragmentActivity. Each failed
     * cast throws, and the next catch block tries the next form. A null context or one that
     * matches none of them gives null.
     */
    private fun getLifecycleOwner(context: Context?): LifecycleOwner? {
        var owner: LifecycleOwner?
        try {
            owner = context as LifecycleOwner
        } catch (e: java.lang.Exception) {
            try {
                owner = (context as ContextThemeWrapper).baseContext as LifecycleOwner
            } catch (e: java.lang.Exception) {
                try {
                    owner = (context as ContextThemeWrapper).baseContext as AppCompatActivity
                } catch (e: java.lang.Exception) {
                    try {
                        owner = (context as ContextThemeWrapper).baseContext as FragmentActivity
                    } catch (e: java.lang.Exception) {
                        owner = null
                    }
                }
            }
        }
        return owner
    }

    /**
     * Without "salary_type", returns expected_salary for a seeker or salary_range_value otherwise,
     * followed by "/M". With it, "Daily" picks the daily_ prefix and "/D", "Hourly" picks hourly_
     * and "/H", and anything else picks "/M". Example:
     * {"salary_type":{"value":"Hourly"},"hourly_salary_range_value":"10-12"} gives "10-12/H".
     */
    private fun getSalaryText(recruitment: JSONObject, isSeeker: Boolean): String {
        if (!recruitment.has("salary_type")) {
            return getText(
                recruitment,
                if (isSeeker) "expected_salary" else "salary_range_value"
            ) + "/M"
        }
        // If salary_type is not a JSONObject, the safe cast yields null and the value falls back
        // to "Monthly".
        val salaryType =
            if (recruitment.has("salary_type")) ((recruitment["salary_type"] as? JSONObject)?.get("value")
                ?: "Monthly") else "Monthly"
        var formatName = ""
        val unitText: String
        unitText =
            if (salaryType == "Daily") {
                formatName = "daily_"
                "/D"
            } else if (salaryType == "Hourly") {
                formatName = "hourly_"
                "/H"
            } else {
                "/M"
            }
        var text: String? = null
        val getName = "${formatName}salary_range"
        Log.i("getSalaryText", getName)
        try {
            // Prefers the bare key such as "daily_salary_range" and falls back to its "_value"
            // form. If neither exists, the lookup throws before text is assigned, so the result is
            // "".
            val key = if (recruitment.has(getName)) getName else "${getName}_value"
            text = "" + recruitment[key] + unitText
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (text == null) {
            text = ""
        }
        return text
    }

    /**
     * Never returns null despite its type: a missing key or a failed get gives "". An explicit
     * JSON null is present for has(), so it comes back as the text "null".
     */
    private fun getText(recruitment: JSONObject, key: String): String? {
        var text: Any? = null
        if (recruitment.has(key)) {
            try {
                text = recruitment.get(key)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (text == null) {
            text = ""
        }
        return text.toString()
    }

    /**
     * The preview sits inside the container that onImageMessageClick added, so the parent is
     * removed from the content frame, not the preview itself. With no preview, the method only
     * clears the field.
     */
    private fun removePreview() {
        if (preView != null) {
            val contentView: FrameLayout =
                activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)!!
            contentView.removeView(preView!!.parent as View)
        }
        preView = null
    }

    /**
     * Jumps to the last item first. The next frame, once that item is laid out, shifts it so its
     * bottom meets the list's bottom. Example: a list 1000 high and a last item 200 high give an
     * offset of 800. Posting is needed because findViewByPosition is null until layout runs. An
     * empty adapter returns early.
     */
    private fun scrollToBottom(recyclerView: RecyclerView) {
        val llm: LinearLayoutManager? =
            recyclerView.layoutManager as LinearLayoutManager?
        val lastIndex =
            recyclerView.adapter!!.itemCount - 1
        if (lastIndex < 0) return
        llm?.scrollToPositionWithOffset(lastIndex, 0)
        recyclerView.post {
            val v: View? = llm?.findViewByPosition(lastIndex)
            if (v != null) {
                llm?.scrollToPositionWithOffset(
                    lastIndex,
                    recyclerView.measuredHeight - v.measuredHeight
                )
            }
        }
    }

    /**
     * Reads arguments in order as key, value pairs after the fixed "eventType" entry. Example:
     * ("cardMsg","amid","7","buttonId","b") sends {eventType=cardMsg, amid=7, buttonId=b}. An
     * unpaired trailing key is dropped.
     */
    private fun sendEvents(eventType: String, vararg arguments: String) {
        val params: HashMap<String, String?> =
            HashMap<String, String?>()
        params["eventType"] = eventType
        if (arguments.isNotEmpty()) {
            var key: String? = null
            var value: String?
            for (s in arguments) {
                if (key == null) {
                    key = s
                } else {
                    value = s
                    params[key] = value
                    key = null
                }
            }
        }
        Log.i("sendEvents-p", "eventSink:$eventSink params:$params")
        // Flutter channel messages must be sent on the platform (main) thread, so calls from other
        // threads are posted to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            eventSink?.success(params)
        } else {
            activity.runOnUiThread {
                eventSink?.success(
                    params
                )
            }
        }
    }

    /**
     * Only String and Spanned values are applied; any other value, null included, leaves the
     * view's text as inflated. A missing view id is logged and skipped.
     */
    private fun setText(root: View, resId: Int, text: Any?) {
        val textView = root.findViewById<TextView>(resId)
        if (textView == null) {
            Log.i("setText", "res id not found for $text")
            return
        }

        if (text is String) {
            textView.text = text
        } else if (text is Spanned) {
            textView.text = text.trim()
        }

    }

    /**
     * Chooses the new-work card when isNotKnow, else the seeker or recruiter card, and fills it
     * from data. Job cards require a "recruiter" object and the seeker card requires "jobseeker"
     * with "education", because the JSON getters throw when these are absent. A tap sends
     * "floatCard" with amid and the raw json, and both must be non-null at that moment.
     */
    fun bindView(
        data: JSONObject,
        isSeeker: Boolean,
        amid: String?,
        json: String?,
        sendMessageTime: String,
        isNotKnow: Boolean
    ): View {
        val inflater =
            LayoutInflater.from(activity)
        val view: View =
            inflater.inflate(
                if (isNotKnow) R.layout.custom_card_new_work else if (isSeeker) R.layout.custom_card_seeker else R.layout.custom_card_recruiter,
                null
            )
        // New-work card: job title, salary, description stripped of HTML, location, recruiter line
        // and avatar, tags, then the send time.
        if (isNotKnow) {
            getText(data, "job_title")?.let { setText(view, R.id.tv_title, it) }
            getSalaryText(data, isSeeker)?.let { setText(view, R.id.tv_sal, it) }

            if (getText(data, "job_description_html") != null) {
                delHtmlTags(getText(data, "job_description_html")!!)?.let {
                    setText(view, R.id.tv_desc, it)
                }
            }
            // The location text and its icon are both hidden when the key is absent or its string
            // form is empty.
            if (data.has("location") == false || TextUtils.isEmpty(data.get("location").toString())) {
                view.findViewById<View>(R.id.tv_loc)!!.visibility = View.GONE
                view.findViewById<View>(R.id.iv_loc)!!.visibility = View.GONE
            } else {
                getText(data, "location")?.let { setText(view, R.id.tv_loc, it) }
            }
            val recruiter: JSONObject = data.get("recruiter") as JSONObject

            // The online indicator is hidden on every card type.
            view.findViewById<View>(R.id.iv_online)!!.visibility = View.GONE

            setText(
                view,
                R.id.tv_name_and_position,
                getText(recruiter, "full_name") + " · " + getText(recruiter, "job_title")
            )
            Glide.with(activity)
                .load(recruiter.get("avatar"))
                .apply(RequestOptions().override(IMG_SIZE))
                .circleCrop()
                .into(view.findViewById<View>(R.id.iv_avatar) as ImageView)
            val llContainer: LinearLayoutCompat = view.findViewById<LinearLayoutCompat>(R.id.llContainer)!!

            // Tags are built in the order Featured, Urgent, job type. Each tag is followed by a
            // two-space TextView as a spacer.
            val tagViews = ArrayList<View>()
            // Add featured tag
            if (data.has("is_featured") == true) {
                // getBoolean also accepts the strings "true" and "false"; any other value throws
                // JSONException.
                if (data.getBoolean("is_featured")) {
                    val tv: TextView = inflater.inflate(R.layout.tag, null) as TextView
                    tv.setText("Featured")
                    tagViews.add(tv)
                }
            }

            if (data.has("is_urgent") == true) {
                // Urgent is shown only when the value is a real Boolean true, so a string "true"
                // adds no tag here.
                if (data.get("is_urgent") is Boolean) {
                    if (data.get("is_urgent") as Boolean) {
                        val tv: TextView = inflater.inflate(R.layout.tag, null) as TextView
                        tv.setText("Urgent")
                        tagViews.add(tv)
                    }
                }
            }

            if (data.has("job_type_value") == true) {
                if (TextUtils.isEmpty(data.getString("job_type_value")) == false) {
                    // Uses the new_work_tag layout, while the recruiter card below uses the plain
                    // tag layout for the job type.
                    val tv: TextView = inflater.inflate(R.layout.new_work_tag, null) as TextView
                    tv.setText(data.getString("job_type_value"))
                    tagViews.add(tv)
                }
            }
            // With no tags, the tag row is made INVISIBLE rather than GONE, so it keeps its space
            // in the card.
            if (tagViews.isEmpty())
                view.findViewById<View>(R.id.scrollViewTags)!!.visibility = View.INVISIBLE
            else tagViews.forEach {
                llContainer.addView(it)
                val tvSpace = TextView(activity)
                tvSpace.setText("  ")
                llContainer.addView(tvSpace)
            }

            // Only the new-work card shows the send time.
            setText(view, R.id.tv_time, sendMessageTime)
        } else if (isSeeker) {
            // Seeker card: the title is prefixed with "Expected:" and the salary is always read in
            // seeker mode.
            getText(data, "desired_job_title")?.let { setText(view, R.id.tv_title, "Expected:" + it) }
            getSalaryText(data, true)?.let { setText(view, R.id.tv_sal, it) }
            // Missing fields leave empty segments between the separators, e.g. "1 year |  | Now".
            setText(
                view,
                R.id.tv_desc,
                getText(data, "work_period") + " | " + getText(
                    data,
                    "desired_work_location"
                ) + " | " + getText(data, "available_time")
            )
            setText(
                view,
                R.id.tv_skills,
                getText(data, "last_work_company") + " · " + getText(data, "last_work_job_title")
            )
            // getJSONObject throws when "jobseeker" or its "education" is absent or is not an
            // object.
            val jobseeker = data.getJSONObject("jobseeker")
            val education = jobseeker.getJSONObject("education")
            setText(
                view,
                R.id.tv_degree,
                getText(education, "school") + " · " + getText(education, "degree") + " · " + getText(
                    education,
                    "institute"
                )
            )
            getText(jobseeker, "full_name")?.let { setText(view, R.id.tv_name_and_position, it) }
            view.findViewById<View>(R.id.iv_online)!!.visibility = View.GONE
            Glide.with(activity)
                .load(jobseeker["avatar"])
                .apply(RequestOptions().override(IMG_SIZE))
                .circleCrop()
                .into(view.findViewById<View>(R.id.iv_avatar) as ImageView)
        } else {
            // Recruiter card: the same fields as the new-work card, but without the send time and
            // with the plain tag layout for the job type.
            getText(data, "job_title")?.let { setText(view, R.id.tv_title, it) }
            getSalaryText(data, isSeeker)?.let { setText(view, R.id.tv_sal, it) }

            if (getText(data, "job_description_html") != null) {
                delHtmlTags(getText(data, "job_description_html")!!)?.let {
                    setText(view, R.id.tv_desc, it)
                }
            }
            if (data.has("location") == false || TextUtils.isEmpty(data.get("location").toString())) {
                view.findViewById<View>(R.id.tv_loc)!!.visibility = View.GONE
                view.findViewById<View>(R.id.iv_loc)!!.visibility = View.GONE
            } else {
                getText(data, "location")?.let { setText(view, R.id.tv_loc, it) }
            }
            val recruiter: JSONObject = data.get("recruiter") as JSONObject

            view.findViewById<View>(R.id.iv_online)!!.visibility = View.GONE

            setText(
                view,
                R.id.tv_name_and_position,
                getText(recruiter, "full_name") + " · " + getText(recruiter, "job_title")
            )
            Glide.with(activity)
                .load(recruiter.get("avatar"))
                .apply(RequestOptions().override(IMG_SIZE))
                .circleCrop()
                .into(view.findViewById<View>(R.id.iv_avatar) as ImageView)
            val llContainer: LinearLayoutCompat = view.findViewById<LinearLayoutCompat>(R.id.llContainer)!!
            val tagViews = ArrayList<View>()
            // Add featured tag
            if (data.has("is_featured") == true) {
                if (data.getBoolean("is_featured")) {
                    val tv: TextView = inflater.inflate(R.layout.tag, null) as TextView
                    tv.setText("Featured")
                    tagViews.add(tv)
                }
            }

            if (data.has("is_urgent") == true) {
                if (data.get("is_urgent") is Boolean) {
                    if (data.get("is_urgent") as Boolean) {
                        val tv: TextView = inflater.inflate(R.layout.tag, null) as TextView
                        tv.setText("Urgent")
                        tagViews.add(tv)
                    }
                }
            }

            if (data.has("job_type_value") == true) {
                if (TextUtils.isEmpty(data.getString("job_type_value")) == false) {
                    val tv: TextView = inflater.inflate(R.layout.tag, null) as TextView
                    tv.setText(data.getString("job_type_value"))
                    tagViews.add(tv)
                }
            }
            if (tagViews.isEmpty())
                view.findViewById<View>(R.id.scrollViewTags)!!.visibility = View.INVISIBLE
            else tagViews.forEach {
                val tvSpace = TextView(activity)
                tvSpace.setText("  ")
                llContainer.addView(it)
                llContainer.addView(tvSpace)
            }

        }
        // The listener captures amid and json, so a tap forwards the exact message this card was
        // built from.
        view.setOnClickListener {
            this.sendEvents(
                "floatCard",
                "amid",
                amid!!,
                "json",
                json!!
            )
        }
        return view
    }

    /**
     * Sets the background colour on every call and returns null when no chatId was given.
     */
    override fun getView(): View? {
        resultView?.setBackgroundColor(0xFFF5F6F7.toInt())
        return resultView
    }

    /**
     * Releases the chat view and detaches both channel handlers, so later Dart calls and
     * subscriptions no longer reach this instance. The lifecycle registry is not changed here.
     */
    override fun dispose() {
        if (resultView != null) {
            resultView!!.release()
        }
        resultView = null
        eventSink = null
        chatId = null
        methodChannel?.setMethodCallHandler(null)
        eventChannel?.setStreamHandler(null)
    }

    override fun finish() {
        removePreview()
    }

    override fun dragValue(translationRate: Float) {}
    override fun indicatorData(currentItem: Int, totalSize: Int) {}
    /**
     * Tapping inside the preview closes it, in the same way as back press and finish.
     */
    override fun itemClickListener() {
        removePreview()
    }

    override fun itemLongClickListener() {}

    override val lifecycle: Lifecycle
        get() = mRegistry

    /**
     * Sent as "avatarClick" with the message id and the user id.
     */
    override fun onAvatarClick(amid: String, aUid: String) {
        this.sendEvents(
            "avatarClick",
            "amid",
            amid,
            "aUid",
            aUid
        )
    }

    override fun onAvatarLongPress(amid: String, aUid: String) {}
    /**
     * Button messages reach Dart as "middleMsg" with an empty tmpId, so Dart cannot tell them
     * apart from middle-message taps by event type.
     */
    override fun onButtonMessageClick(amid: String, buttonId: String) {
        this.onMiddleMessageClick(
            amid,
            "",
            buttonId
        )
    }

    override fun onCloseKeyBoard() {}
    /**
     * The latest listener replaces any earlier sink; only one Dart stream receives events at a
     * time.
     */
    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        this.eventSink = eventSink
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onMessageReportAct(amid: String) {}
    override fun onFileMessageClick(amid: String, data: IMFileData) {}
    /**
     * Builds the preview with its opening animation and wraps it in a container over the
     * activity's content frame. The container is focusable and takes focus so it can receive key
     * events. Its back-pressed callback, like finish and an item tap, removes the preview.
     */
    override fun onImageMessageClick(amid: String, strategyVo: StrategyVo) {
        preView = imSdk.createMediaPreview(
            this.activity,
            getLifecycleOwner(activity),
            strategyVo
        ) {
            isOpenAnimation = true
        }
        preView!!.setPreviewDelegate(this)
        val contentView: FrameLayout =
            activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)!!
        val layout = BackKeyInterceptContainer(activity)
        layout.setFocusableInTouchMode(true)
        layout.setFocusable(1)
        layout.setEnabled(true)
        layout.addView(preView)
        contentView.addView(layout)
        layout.requestFocus()
        layout.setOnBackPressed(object : IBackKeyIntercepted {
            override fun onBackPressed() {
                removePreview()
            }
        })
    }

    override fun onLocationMessageClick(amid: String?, location: IMLocationVo) {}
    /**
     * Sent as "cardMsg" with amid and buttonId.
     */
    override fun onCardMessageClick(amid: String, buttonId: String) {
        this.sendEvents(
            "cardMsg",
            "amid",
            amid,
            "buttonId",
            buttonId
        )
    }

    override fun onRedPacketMessageClick(aMid: String, redModel: IMRedPacketInfo) {}
    /**
     * Sent as "middleMsg" with amid, tmpId and buttonId, in that order.
     */
    override fun onMiddleMessageClick(amid: String, tmpId: String, buttonId: String) {
        this.sendEvents(
            "middleMsg",
            "amid",
            amid,
            "tmpId",
            tmpId,
            "buttonId",
            buttonId
        )
    }

    override fun onPayMessageClick(
        amid: String,
        payType: Int?,
        payload1: String?,
        payload2: String?,
        payload3: String?
    ) {
    }

    override fun onMomentMessageClick(amid: String, sequence: CharSequence?) {}
    override fun onReferenceMessageClick(amid: String, messageBody: CharSequence) {}
    override fun onMeetingRecordClick(amid: String, recordUrl: Int) {}
    override fun onTransferMessageClick(amid: String, orderId: String) {}
    override fun onRedPacketNoticeMessageClick(amid: String, outTradeNo: String) {}
    override fun onRedPacketStatusChange(amid: String, id: String) {}
    override fun onMessageQuoteAct(
        amid: String,
        aUid: String,
        quoteBody: CharSequence?,
        messageType: Int
    ) {
    }

    override fun onTextRegexClick(amid: String, id: String, str: String?) {}
    /**
     * Sent as "notiMsg" with amid and buttonId.
     */
    override fun onNotificationMessageClick(amid: String, buttonId: String) {
        this.sendEvents(
            "notiMsg",
            "amid",
            amid,
            "buttonId",
            buttonId
        )
    }

    override fun onMessageForwardAct(amid: String) {}
    override fun onUpdateCardMessageContent(amid: String, aChatId: String, oldContent: String) {}
    override fun onMessageMultipleChooseClick(multipleChooser: ChatView.MessageMultipleChooser?) {}
    override fun showSettingBar(isHorizontal: Boolean?) {}
    override fun syncOriginalDownLoadStatus() {}
    override fun startFinishAnimation() {}
    /**
     * First sends a bare "onShowCustomMessageView" event, then parses content, which throws on
     * invalid JSON. Action "switch_job" draws the new-work card from data.jobseeker. Otherwise,
     * role 1 draws data.recruiter on the seeker card, and any other role draws data.jobseeker on
     * the recruiter card.
     */
    override fun onShowCustomMessageView(amid: String, content: String, sendtime: Long): View {
        this.sendEvents(
            "onShowCustomMessageView"
        )
        val data =
            JSONObject(content)
        // Formats the send time as month/day/year and 24-hour time. Only the new-work card
        // displays it.
        var time = TimeUtils.millis2String(sendtime, "MM/dd/yyyy HH:mm")

        val isInterestd = getText(data, "action") == "switch_job";
        System.out.println("onShowCustomMessageView: " + content)
        return this.bindView(
            data.getJSONObject(
                if (TmmImPlugin.role == null || TmmImPlugin.role != 1 || isInterestd) "jobseeker" else "recruiter"
            ), TmmImPlugin.role != null && TmmImPlugin.role == 1, amid, content, time, isInterestd
        )
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
        // Attaching marks the owner as CREATED, which is the highest state this registry ever
        // reaches.
        mRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onFlutterViewDetached() {
        super.onFlutterViewDetached()
        // A registry still in INITIALIZED, because the view was never attached, is left there
        // instead of being moved to DESTROYED.
        if (mRegistry.currentState != Lifecycle.State.INITIALIZED) mRegistry.currentState =
            Lifecycle.State.DESTROYED
    }

    /**
     * Passes the new card contents to the chat view; does nothing when no chat view exists.
     */
    fun updateCardMessageContent(
        aChatId: String,
        aMid: String,
        contentList: ArrayList<HashMap<String, String>>?
    ) {
        resultView?.updateCardMessageContent(aChatId, aMid, contentList)
    }

    init {
        this.imSdk = sdk
        viewId = id
        this.activity = activity
        chatId = params?.get("chatId")?.toString()
        // The view id is part of both channel names, so each platform view instance has its own
        // pair of channels on the Dart side.
        val channel =
            MethodChannel(binding.binaryMessenger, "plugins/tmm_chat_view_" + id)
        channel.setMethodCallHandler(this)
        methodChannel = channel
        val vChannel =
            EventChannel(binding.binaryMessenger, "plugins/tmm_chat_view_event_" + id)
        vChannel.setStreamHandler(this)
        eventChannel = vChannel
        // Without a chatId, the channels still exist but there is no chat view; scrollToEnd then
        // only returns "true".
        if (resultView == null && chatId != null) {
            resultView = imSdk.createChatView(chatId!!, activity)
            resultView!!.setBackgroundColor(0xFFF5F6F7.toInt())
            resultView!!.setChatDelegate(this)
            resultView!!.show()
        }
        mRegistry = LifecycleRegistry(this)
    }

    /**
     * "scrollToEnd" smoothly scrolls the message list toward its end and returns "true" even when
     * there is no chat view. "dispose" runs dispose and returns "true". Other method names receive
     * no result.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "scrollToEnd" -> {
                resultView?.chatListRecyclerView?.smoothScrollToPosition(Int.MAX_VALUE)
                result.success("true")
                Log.i("scrollToBottom", "-------------call scrollToBottom from flutter finished")
            }
            "dispose" -> {
                dispose()
                result.success("true")
            }
        }
    }
}
