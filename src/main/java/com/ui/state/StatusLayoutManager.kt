package com.ui.state

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Wraps a content view in a root layout that shows one of its states: the content, an empty
 * layout or an error layout. The empty and error layouts are inflated on first use; a tap on the
 * view with the retry id in either of them reaches the retry listener.
 */
class StatusLayoutManager private constructor(builder: Builder) {

    private val context: Context = builder.context
    private val contentLayout: View = builder.contentLayout!!
    private val emptyLayoutId: Int = builder.emptyLayoutId
    private val errorLayoutId: Int = builder.errorLayoutId
    private val retryViewId: Int = builder.retryViewId
    private val onRetryListener: OnRetryListener? = builder.onRetryListener

    /** The layout that holds the content and the state layouts. */
    val rootLayout: FrameLayout = FrameLayout(context)

    private var emptyLayout: View? = null
    private var errorLayout: View? = null
    private var emptyTopMargin = 0

    init {
        rootLayout.layoutParams = contentLayout.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.addView(contentLayout)
    }

    fun showSuccessLayout() {
        show(contentLayout)
    }

    fun showEmptyLayout() {
        if (emptyLayout == null) emptyLayout = inflate(emptyLayoutId, emptyTopMargin)
        show(emptyLayout)
    }

    fun showErrorLayout() {
        if (errorLayout == null) errorLayout = inflate(errorLayoutId, 0)
        show(errorLayout)
    }

    /** Moves the empty layout down by the given dp from the top of the root layout. */
    fun setEmptyTopMargin(dp: Float) {
        emptyTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
        (emptyLayout?.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.topMargin = emptyTopMargin
            emptyLayout?.layoutParams = it
        }
    }

    fun setMarginTop(dp: Float) = setEmptyTopMargin(dp)

    fun setTopOffset(dp: Float) = setEmptyTopMargin(dp)

    private fun inflate(layoutId: Int, topMargin: Int): View? {
        if (layoutId == 0) return null
        val view = LayoutInflater.from(context).inflate(layoutId, rootLayout, false)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.topMargin = topMargin
        view.layoutParams = params
        view.findViewById<View>(retryViewId)?.setOnClickListener { onRetryListener?.onRetry() }
        view.visibility = View.GONE
        rootLayout.addView(view)
        return view
    }

    private fun show(view: View?) {
        if (view == null) return
        for (child in listOf(contentLayout, emptyLayout, errorLayout)) {
            child?.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }

    class Builder(val context: Context) {
        internal var contentLayout: View? = null
            private set
        internal var emptyLayoutId = 0
            private set
        internal var errorLayoutId = 0
            private set
        internal var retryViewId = 0
            private set
        internal var onRetryListener: OnRetryListener? = null
            private set

        fun setContentLayout(view: View) = apply { contentLayout = view }
        fun setEmptyLayout(layoutId: Int) = apply { emptyLayoutId = layoutId }
        fun setErrorLayout(layoutId: Int) = apply { errorLayoutId = layoutId }
        fun setRetryViewId(viewId: Int) = apply { retryViewId = viewId }
        fun setOnRetryListener(listener: OnRetryListener) = apply { onRetryListener = listener }
        fun build() = StatusLayoutManager(this)
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }
}
