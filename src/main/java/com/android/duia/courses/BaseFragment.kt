/*
 * Gives course fragments a shared base: RxJava subscriptions collected through addDisposable are
 * disposed in onDestroy, an empty-state hint can be inflated into a container of the fragment's
 * view and then shown or hidden, and the hidden flag is saved and reapplied on restore.
 * inflateEmptyHint reads the fragment's view, so it only works once onCreateView has returned.
 * Until it succeeds, showEmptyHint and hideEmptyHint do nothing because the cached views are null.
 * Subclasses supply loadData and getPageName.
 */
package com.android.duia.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.scwang.smartrefresh.layout.api.RefreshHeader

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment() {

    /**
     * Cached children of the empty-hint layout, all null until inflateEmptyHint finds them.
     */
    private var emptyHintLayout: ConstraintLayout? = null
    private var emptyIcon: ImageView? = null
    private var emptyHintText: TextView? = null
    private var emptyActionIcon: ImageView? = null

    /**
     * Set from outside; CoursesMainFragment assigns it to each tab fragment it creates or reuses.
     */
    var refreshLayout: RefreshHeader? = null

    private val disposables = CompositeDisposable()

    protected fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    /**
     * Returns the hint root, which starts out GONE. If the id is missing or is not a ViewGroup,
     * nothing is inflated and the previously cached layout, possibly null, is returned.
     */
    protected fun inflateEmptyHint(@IdRes viewIdToInsertLayout: Int): ConstraintLayout? {
        try {
            val target = view?.findViewById<View>(viewIdToInsertLayout)
            if (target is ViewGroup) {
                // Inflating with attachToRoot false and then calling addView gives the hint the
                // layout params that the target container generates.
                LayoutInflater.from(target.context)
                    .inflate(R.layout.ssx_course_layout_empty_hint, target, false)
                    .also { emptyViewRoot ->
                        target.addView(emptyViewRoot)
                    }
                emptyHintLayout = view?.findViewById(R.id.ssx_course_cl_empty_hint)
                emptyIcon = view?.findViewById(R.id.ssx_course_iv_empty)
                emptyHintText = view?.findViewById(R.id.ssx_course_tv_empty_hint)
                emptyActionIcon = view?.findViewById(R.id.ssx_course_iv_empty_action)

                emptyHintLayout?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Returning from finally swallows any exception, already printed, and still returns
            // the cached layout.
            return emptyHintLayout
        }
    }

    open fun showEmptyHint(
        @DrawableRes imgId: Int,
        @StringRes text: Int,
        @DrawableRes btnDrawable: Int,
        onClickListener: View.OnClickListener?
    ) {
        emptyIcon?.setImageResource(imgId)
        emptyHintText?.text = getString(text)
        emptyActionIcon?.also {
            it.setImageResource(btnDrawable)
            // A null listener hides the action icon; its image is set either way.
            if (onClickListener == null) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setOnClickListener(onClickListener)
            }
        }
        emptyHintLayout?.visibility = View.VISIBLE
    }

    protected fun hideEmptyHint() {
        emptyHintLayout?.visibility = View.GONE
    }

    /**
     * 钩子
     */
    abstract fun loadData()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // An empty container is left undisposed, so disposables added after this point are still
        // kept rather than disposed at once.
        if (disposables.size() > 0) {
            disposables.dispose()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore, a transaction hides or shows this fragment to match the flag saved in
        // onSaveInstanceState, so a fragment hidden before recreation stays hidden.
        if (savedInstanceState != null) {
            val isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)
            fragmentManager?.beginTransaction()?.run {
                if (isSupportHidden) {
                    hide(this@BaseFragment)
                } else {
                    show(this@BaseFragment)
                }
                commit()
            }
        }
    }

    abstract fun getPageName(): String

    /** The view of the given id in this fragment's view, null before the view exists. */
    protected fun <T : View> findView(@IdRes id: Int): T? = view?.findViewById(id)

    companion object {
        private const val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    }
}
