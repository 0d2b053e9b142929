/*
 * Extension functions on RecyclerView that attach flexible divider decorations and move a
 * BaseQuickAdapter between list states: loading, content, paged content, empty and error. Each
 * state function first casts the attached adapter to BaseQuickAdapter and returns without doing
 * anything if that fails, so the adapter must be set before any call. The paged functions choose
 * between appending and replacing by looking at the adapter's current rows and the isFirstPage
 * flag. When a first page is empty they fall back to the shared empty-state helpers, then replace
 * the data through a diff and report the load-more result. The empty and error helpers install an
 * empty view on the adapter and then fill the image, text and click views they find inside it.
 */
package com.im.sdk.logic.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.im.sdk.R
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.hiedEmptyLottieAnimation
import com.im.sdk.view.ext.isHaveIMEmptyLottieAnimation
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

/**
 * Page size constant for paged requests; its value is 20 items per page.
 */
const val PAGE_SIZE_FIFTEEN = 20 //每页条数


/**
 * 添加横向item分割线
 */
fun RecyclerView.addHorizontalItemDecoration(
    color: Int? = null,
    drawableRes: Int? = null,
    drawable: Drawable? = null,
    margin: Int = 0,
    marginLeft: Int = 0,
    marginRight: Int = 0,
    size: Int?,
    isShowLastDivider: Boolean = false,
    visibilityProvider: FlexibleDividerDecoration.VisibilityProvider? = null,
    colorProvider: FlexibleDividerDecoration.ColorProvider? = null,
    sizeProvider: FlexibleDividerDecoration.SizeProvider? = null,
    drawableProvider: FlexibleDividerDecoration.DrawableProvider? = null
) {
    // Builds a VerticalDividerItemDecoration, the library type that draws dividers between
    // horizontally laid out items. Each optional setting is applied only when non-null, so unset
    // arguments keep the builder defaults. drawableRes and drawable both go to drawable(), and
    // drawable is applied later, so it wins when both are given.
    val builder = VerticalDividerItemDecoration.Builder(context).apply {
        color?.let {
            color(it)
        }
        drawableRes?.let {
            drawable(drawableRes)
        }
        drawable?.let {
            drawable(it)
        }
        size?.let {
            size(it)
        }
        visibilityProvider?.let {
            visibilityProvider(it)
        }
        colorProvider?.let {
            colorProvider(it)
        }
        sizeProvider?.let {
            sizeProvider(it)
        }
        drawableProvider?.let {
            drawableProvider(it)
        }

        // A non-zero margin applies to both sides and overrides marginLeft and marginRight. For
        // example, margin = 8 ignores marginRight = 16, while margin = 0 uses the two side values.
        if (margin != 0) {
            margin(margin)
        } else {
            margin(marginLeft, marginRight)
        }
        if (isShowLastDivider) {
            showLastDivider()
        }
    }
    addItemDecoration(builder.build())
}

/**
 * 添加纵向item分割线
 */
fun RecyclerView.addVerticalItemDecoration(
    color: Int? = null,
    drawableRes: Int? = null,
    drawable: Drawable? = null,
    margin: Int = 0,
    marginLeft: Int = 0,
    marginRight: Int = 0,
    size: Int? = null,
    isShowLastDivider: Boolean = false,
    visibilityProvider: FlexibleDividerDecoration.VisibilityProvider? = null,
    colorProvider: FlexibleDividerDecoration.ColorProvider? = null,
    sizeProvider: FlexibleDividerDecoration.SizeProvider? = null,
    drawableProvider: FlexibleDividerDecoration.DrawableProvider? = null
) {
    // Builds a HorizontalDividerItemDecoration for vertically stacked items, using the same
    // null-skipping and margin rules as the function above.
    val builder = HorizontalDividerItemDecoration.Builder(context).apply {
        // positionInsideItem(false) keeps the divider outside the item bounds instead of drawing
        // it over the item.
        positionInsideItem(false)
        color?.let {
            color(it)
        }
        drawableRes?.let {
            drawable(drawableRes)
        }
        drawable?.let {
            drawable(it)
        }
        size?.let {
            size(it)
        }

        visibilityProvider?.let {
            visibilityProvider(it)
        }
        colorProvider?.let {
            colorProvider(it)
        }
        sizeProvider?.let {
            sizeProvider(it)
        }
        drawableProvider?.let {
            drawableProvider(it)
        }

        if (margin != 0) {
            margin(margin)
        } else {
            margin(marginLeft, marginRight)
        }

        if (isShowLastDivider) {
            showLastDivider()
        }

    }
    addItemDecoration(builder.build())
}

// 展示一个加载中列表
fun RecyclerView.showLoadingList(
    @LayoutRes layoutEmpRes: Int? = R.layout.layout_im_list_loading
) {
    // Swaps the adapter's empty view for a loading layout; when the layout is null, the resource
    // id passed is 0.
    val adapter = this.adapter as? BaseQuickAdapter<Any, *> ?: return
    adapter.setEmptyView(layoutEmpRes ?: 0)
    val emptyLayout = adapter.emptyLayout
}

fun <T> RecyclerView.showContent(
    data: List<T>?,
    errorMessage: String? = null,
    @LayoutRes layoutRes: Int? = R.layout.layout_im_list_empty_new,
    icRes: Int? = null,
    errorAction: String? = null,
    actionCallback: (() -> Unit)? = null,
) {
    // Non-paged display: a null or empty list goes to showStateEmptyList, and no custom emptyView
    // is forwarded. Otherwise the data replaces the adapter contents.
    val adapter = this.adapter as? BaseQuickAdapter<T, *> ?: return
    if (CollectionUtils.isEmpty(data)) {
        showStateEmptyList(
            errorMessage = errorMessage,
            icRes = icRes,
            layoutRes = layoutRes,
            errorAction = errorAction,
            actionCallback = actionCallback
        )
    } else {
        adapter.setList(data)
    }
}

/**
 * 展示会话列表
 */
fun <T> RecyclerView.showConversationPageContent(
    data: List<T>?,
    errorMessage: String? = null,
    @LayoutRes layoutRes: Int? = null,
    emptyView: View? = null,
    icRes: Int? = null,
    errorAction: String? = null,
    isFirstPage: Boolean = false, // 是否属于第一页
    actionCallback: (() -> Unit)? = null,
) {
    // Any adapter that is not a BaseQuickAdapter makes the call return without changes.
    val adapter = this.adapter as? BaseQuickAdapter<T, *> ?: return
    // 增加分页处理
    if (adapter.data.isNotEmpty() && !isFirstPage) {
        // Reached when the adapter already holds rows and isFirstPage is false. For example, with
        // 20 rows loaded, page two arrives and is appended. A null page adds nothing and leaves
        // the existing rows intact.
        if (data != null) {
            adapter.addData(data)
        }
    } else {
        // Reached on a first page or when there are no rows yet: the new data replaces the list,
        // and an empty page first installs the conversation empty state.
        if (CollectionUtils.isEmpty(data)) {
            showConversationStateEmptyList(
                errorMessage = errorMessage,
                icRes = icRes,
                layoutRes = layoutRes,
                emptyView = emptyView,
                errorAction = errorAction,
                actionCallback = actionCallback
            )
        }
        // 刷新完成后若列表处于顶部，则重新恢复布局状态
        try {
            // setDiffNewData compares the new rows against the current ones. Its commit callback
            // checks whether the list can scroll up; if it cannot, the list is at the top, and the
            // callback saves and immediately restores the layout manager state to re-apply the
            // current position after the diff.
            adapter.setDiffNewData(data?.toMutableList(), Runnable {
                if (!canScrollVertically(-1)) {
                    val state = layoutManager?.onSaveInstanceState()
                    layoutManager?.onRestoreInstanceState(state)
                }
            })
        } catch (e: Exception) {
            // If the diff call throws, the data is set directly without diffing.
            e.printStackTrace()
            adapter.setList(data)
        }
    }
    // Ends load-more by passing true after every call, including appended pages, so this list does
    // not keep asking for further pages.
    adapter.loadMoreModule.loadMoreEnd(true)
}

fun RecyclerView.showConversationStateEmptyList(
    errorMessage: String? = null,
    icRes: Int? = null,
    @LayoutRes layoutRes: Int? = null,
    emptyView: View? = null,
    callback: (() -> Unit)? = null,
    errorAction: String? = null,
    actionCallback: (() -> Unit)? = null
) {
    // Clears the rows. Unlike showStateEmptyList, only an explicit emptyView is installed here;
    // otherwise the empty view the adapter already has is reused.
    val adapter = this.adapter as? BaseQuickAdapter<Any, *> ?: return
    adapter.setList(null)
    emptyView?.let {
        adapter.setEmptyView(emptyView)
    }

    // Stops here if the adapter has no empty layout at this point.
    val emptyLayout = adapter.emptyLayout ?: return
    emptyLayout.setOnClickListener {
        callback?.invoke()
    }
    // With no icon requested and a Lottie animation present in the layout, the animation is left
    // as it is. Otherwise the animation is hidden and the thumbnail shows icRes, or the default
    // drawable when icRes is null.
    if (icRes == null && emptyLayout.isHaveIMEmptyLottieAnimation()) {
    } else {
        emptyLayout.hiedEmptyLottieAnimation()
        emptyLayout.findViewById<ImageView>(R.id.ivEmptyThumb)?.apply {
            this.setImageResource(icRes ?: R.drawable.null_default_content)
        }
    }
    // The message falls back to the shared empty-content string.
    emptyLayout.findViewById<TextView>(R.id.tvListEmptyText)?.apply {
        this.text = errorMessage ?: context.getString(R.string.string_content_empty)
    }
    // TODO: action 相关
}

/**
 * 展示一个内容为空的列表
 * @param errorMessage
 * @param layoutRes
 */
fun RecyclerView.showStateEmptyList(
    errorMessage: String? = null,
    @DrawableRes icRes: Int? = null,
    @LayoutRes layoutRes: Int? = null,
    emptyView: View? = null,
    callback: (() -> Unit)? = null,
    errorAction: String? = null,
    actionCallback: (() -> Unit)? = null
) {
    // Clears the rows, then installs emptyView if given, else layoutRes, else the default empty
    // layout.
    val adapter = this.adapter as? BaseQuickAdapter<Any, *> ?: return
    adapter.setList(null)
    // let returns Unit, which is non-null, so the elvis fallback runs only when emptyView itself
    // is null.
    emptyView?.let {
        adapter.setEmptyView(emptyView)
    } ?: adapter.setEmptyView(layoutRes ?: R.layout.layout_im_list_empty_new)
    val emptyLayout = adapter.emptyLayout ?: return
    // Tapping anywhere on the empty layout invokes callback; with no callback the tap does
    // nothing.
    emptyLayout.setOnClickListener {
        callback?.invoke()
    }
    if (icRes == null && emptyLayout.isHaveIMEmptyLottieAnimation()) {
    } else {
        emptyLayout.hiedEmptyLottieAnimation()
        emptyLayout.findViewById<ImageView>(R.id.ivEmptyThumb)?.apply {
            this.setImageResource(icRes ?: R.drawable.null_default_content)
        }
    }
    emptyLayout.findViewById<TextView>(R.id.tvListEmptyText)?.apply {
        this.text = errorMessage ?: context.getString(R.string.string_content_empty)
    }
    // TODO: action 相关
}


fun RecyclerView.showStateEmptyListNew(
    title: String? = null,
    subtitle: String? = null,
) {
    // Clears the rows, then shows a title and an optional subtitle in an empty layout without a
    // background.
    val adapter = this.adapter as? BaseQuickAdapter<Any, *> ?: return
    adapter.setList(null)
    adapter.setEmptyView(R.layout.layout_im_list_empty_new_no_bg)
    val emptyLayout = adapter.emptyLayout ?: return
    val emptyTitleTextView = emptyLayout.findViewById<TextView>(R.id.empty_title)
    val emptySubTitleTextView = emptyLayout.findViewById<TextView>(R.id.empty_subtitle)
    // The subtitle view becomes visible only when both a subtitle string and the view exist.
    if (subtitle != null && emptySubTitleTextView != null) {
        emptySubTitleTextView.text = subtitle
        emptySubTitleTextView.visibility = View.VISIBLE
    }

    // The title uses one color when a subtitle was given and another without one, and falls back
    // to the shared empty-content string when title is null.
    emptyTitleTextView?.let {
        if (subtitle != null) {
            it.setTextColor(getColor(R.color.text_0D1324))
        } else {
            it.setTextColor(getColor(R.color.text_A2A8C3))
        }

        it.text = title ?: context.getString(R.string.string_content_empty)
        it.visibility = View.VISIBLE
    }

}

/**
 * 展示一个加载失败的列表
 * @param errorMessage
 * @param layoutRes
 */
fun RecyclerView.showStateErrorList(
    errorMessage: String? = null,
    @DrawableRes icRes: Int? = R.drawable.ic_app_state_system_error,
    @LayoutRes layoutRes: Int? = R.layout.layout_im_list_error,
    callback: (() -> Unit)? = null,
    errorAction: String? = null,
    actionCallback: (() -> Unit)? = null
) {
    // Installs the error layout without clearing existing rows; a null layoutRes or icRes passes
    // resource id 0.
    val adapter = this.adapter as? BaseQuickAdapter<Any, *> ?: return
    adapter.setEmptyView(layoutRes ?: 0)
    val emptyLayout = adapter.emptyLayout ?: return
    emptyLayout.findViewById<ImageView>(R.id.ivListErrorThumb)?.apply {
        this.setImageResource(icRes ?: 0)
    }
    emptyLayout.findViewById<TextView>(R.id.tvListErrorText)?.apply {
        this.text = errorMessage ?: context.getString(R.string.fail)
    }
    // The action label defaults to an empty string. The click listener is attached only if the
    // action view exists, because the safe-call chain stops at null.
    emptyLayout.findViewById<TextView>(R.id.tvListErrorTextAction)?.apply {
        this.text = errorAction ?: ""
    }?.setOnClickListener {
        actionCallback?.invoke()
    }
    // todo: error 相关处理
}


/**
 * 分页展示列表内容
 * @param errorMessage
 * @param layoutRes
 */
fun <T> RecyclerView.showPageContent(
    data: List<T>?,
    errorMessage: String? = null,
    @LayoutRes layoutRes: Int? = R.layout.layout_im_list_empty_new,
    emptyView: View? = null,
    icRes: Int? = null,
    errorAction: String? = null,
    isFirstPage: Boolean = false, // 是否属于第一页
    actionCallback: (() -> Unit)? = null,
) {
    // Follows the same paging flow as showConversationPageContent, but an empty first page goes to
    // showStateEmptyList, which also falls back to layoutRes or the default empty layout.
    val adapter = this.adapter as? BaseQuickAdapter<T, *> ?: return
    // 增加分页处理
    if (adapter.data.isNotEmpty() && !isFirstPage) {
        if (data != null) {
            adapter.addData(data)
        }
    } else {
        if (CollectionUtils.isEmpty(data)) {
            showStateEmptyList(
                errorMessage = errorMessage,
                icRes = icRes,
                layoutRes = layoutRes,
                emptyView = emptyView,
                errorAction = errorAction,
                actionCallback = actionCallback
            )
        }
        // 刷新完成后若列表处于顶部，则重新恢复布局状态
        try {
            adapter.setDiffNewData(data?.toMutableList(), Runnable {
                if (!canScrollVertically(-1)) {
                    val state = layoutManager?.onSaveInstanceState()
                    layoutManager?.onRestoreInstanceState(state)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            adapter.setList(data)
        }
    }
    // Reports this page as complete, so load-more stays available for the next page; the
    // conversation variant ends it instead.
    adapter.loadMoreModule.loadMoreComplete()
}
