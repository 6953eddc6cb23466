package com.evdanix.qbankapp.appqbank.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.qbankapp.appqbank.R
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the shell's screens. onCreate runs, in order: initParams with the intent's extras,
 * createViewModel, createPresenter, the layout, the status bar, initOnCreate, initView,
 * initListener, initData.
 */
abstract class AQbankBaseActivity : AppCompatActivity() {
    lateinit var mContext: Context
    val context: Context
        get() = this
    lateinit var immersionBar: ImmersionBar
    protected var presenter: BasePresenter? = null

    /** The screen's layout; a screen gives this or getLayoutRes. */
    open fun getLayoutId(): Int = 0

    open fun getLayoutRes(): Int = getLayoutId()

    open fun initParams(bundle: Bundle?) {}

    open fun createViewModel(): AQbankBaseViewModel? = null

    open fun createPresenter(): BasePresenter? = null

    open fun initOnCreate(savedInstanceState: Bundle?) {}

    abstract fun initView(view: View?)

    abstract fun initListener()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        initParams(intent?.extras)
        createViewModel()
        presenter = createPresenter()
        setContentView(getLayoutRes())
        initImmersionBar()
        initOnCreate(savedInstanceState)
        initView(window.decorView)
        initListener()
        initData()
    }

    /** A light status bar with dark text over the screen's top. */
    open fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(R.color.aqbank_c_ffffff).statusBarDarkFont(true).init()
    }

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }
}
