/*
 * Builds a dialog from a fixed layout. The constructor looks up the title, message, custom-content
 * container, status-bar strip and buttons once, and the setters reveal them later. Each setter
 * makes its view visible on demand, so parts that are never configured keep whatever visibility
 * the layout gives them. Buttons go through setBtn, which decides whether the two-button row is
 * shown and attaches a listener that wraps this dialog; dismiss also notifies a listener
 * registered with setOnCustomDismissListener. Setters that use !! require the layout to contain
 * the matching ids.
 */
package com.calsavik.savemoney.widget.material

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.seldetia.app.DialogButtonListener
import com.seldetia.app.OkButtonClickListener
import com.seldetia.app.R
import com.seldetia.app.SdkVersion

open class CommonDialog : AppCompatDialog {
    private var mRootView: View? = null//dialog的总view
    private var mContainView: FrameLayout? = null//dialog框的main view
    private var mCustomView: View? = null//自定义view
    private var mTitle: TextView? = null//标题
    private var mMessage: TextView? = null//标题下面的message
    /**
     * Row toggled by setBtn: hidden when the default button is set, shown when cancel or ok is
     * set.
     */
    private var mLlBtns: View? = null
    private var mDefaultBtn: TextView? = null//dialog的下方默认的button
    private var mCancelBtn: TextView? = null//dialog的下方2个button，左边的cancel
    private var mOkBtn: TextView? = null//dialog的下方2个button，右边的确定

    /**
     * Strip that setStatusBarColor makes visible on every call, and colours only on KitKat.
     */
    private var mStatusBarInside: View? = null

    val WHICH_CANCEL = 1
    val WHICH_OK = 2
    val WHICH_DEFAULT = 3

    /**
     * Called after each explicit dismiss() call, separate from any listener set through
     * setOnDismissListener.
     */
    private var mCustomDismissListener: DialogInterface.OnDismissListener? = null

    @JvmOverloads
    constructor(context: Context?, style: Int = R.style.CommonDialog) : super(context, style) {
        initViews()
    }

    private fun initViews() {
        // The view lookups below only work after setContentView, which is why both run in the
        // constructor.
        setContentView(R.layout.dialog_common)

        mContainView = findViewById<FrameLayout>(R.id.view_container)
        mTitle = findViewById<TextView>(R.id.title)
        mMessage = findViewById<TextView>(R.id.message)

        mLlBtns = findViewById(R.id.ll_btns)
        mDefaultBtn = findViewById<TextView>(R.id.default_btn)
        mCancelBtn = findViewById<TextView>(R.id.cancel_btn)
        mOkBtn = findViewById<TextView>(R.id.ok_btn)

        mRootView = findViewById(R.id.mRootView)
        mStatusBarInside = findViewById(R.id.status_bar_inside)
    }

    /**
     * Each call adds another child without removing earlier ones. The view is not stored, so
     * getCustomView returns only what setCustomViewRes inflated.
     */
    open fun setCustomView(customView: View) {
        mContainView!!.setVisible(View.VISIBLE)
        mContainView?.addView(customView)
    }

    fun setDefaultBtn(btnText: CharSequence, listener: DialogInterface.OnClickListener) {
        mDefaultBtn!!.text = btnText

        setBtn(mDefaultBtn!!, listener)
    }

    override fun dismiss() {
        // The custom listener runs after super.dismiss returns.
        super.dismiss()
        mCustomDismissListener?.onDismiss(this)
    }

    /**
     * 将取消按钮隐藏
     */
    fun setGoneCancel() {
        mCancelBtn?.visibility = View.GONE
    }

    override fun setTitle(title: CharSequence?) {
        // Null or blank titles return early, leaving the title view's visibility as the layout set
        // it.
        if (title == null || title.isNullOrBlank()) {
            return
        }
        (mTitle as View).setVisible(View.VISIBLE)
        mTitle?.text = title
    }

    fun setOkBtn(btnText: CharSequence, listener: DialogInterface.OnClickListener?) {
        mOkBtn!!.text = btnText

        setBtn(mOkBtn!!, listener)
    }

    /**
     * Applies the same row rule as setBtn, but wires OkButtonClickListener instead of
     * DialogButtonListener and leaves the cancel button untouched.
     */
    fun setOkNoCancel(okString: CharSequence, okClickListener: DialogInterface.OnClickListener?) {
        mOkBtn!!.text = okString
        mOkBtn!!.setVisible(View.VISIBLE)
        if (mOkBtn === mDefaultBtn) {
            mLlBtns!!.setVisible(View.GONE)
        } else {
            mLlBtns!!.setVisible(View.VISIBLE)
        }

        mOkBtn?.setOnClickListener(OkButtonClickListener(this, okClickListener))
    }

    /**
     * 显示自定义的view
     */
    open fun setCustomViewRes(layoutResId: Int) {
        // With attachToRoot false, the container only supplies layout params; setCustomView does
        // the adding, so the view is added once.
        mCustomView = layoutInflater.inflate(layoutResId, mContainView, false)
        setCustomView(mCustomView!!)
    }

    fun getRootView(): View? = mRootView

    /**
     * 根据颜色值设置
     * @param   color   状态色值
     */
    fun setStatusBarColor(color: Int) {
        mStatusBarInside?.visibility = View.VISIBLE
        // Lollipop and later colour the window's status bar directly, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared. On KitKat the
        // in-layout strip is coloured instead, and older versions only make the strip visible.
        if (SdkVersion.isLollipop) {
            var window = window
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = color
            }
        } else if (SdkVersion.isKitKat) {
            mStatusBarInside?.setBackgroundColor(color)
        }
    }

    open fun getCustomView(): View? {
        return mCustomView
    }

    /**
     * Assigns only when the value differs, skipping a redundant visibility change.
     */
    private fun View.setVisible(visible: Int) {
        if (this.visibility != visible) {
            this.visibility = visible
        }
    }

    /**
     * 设置内容
     * @param   isChangeSizeColor   为true时使用#2e2e39颜色、18号字体
     */
    fun setMessage(message: CharSequence?, isChangeSizeColor: Boolean = false) {
        if (message == null || message.isNullOrBlank()) {
            return
        }
        (mMessage as View).setVisible(View.VISIBLE)
        mMessage?.text = message
        // The colour and 18sp size apply only when the flag is true; a later call with false does
        // not undo earlier styling.
        if (isChangeSizeColor) {
            mMessage?.setTextColor(Color.parseColor("#2e2e39"))
            mMessage?.textSize = 18f
        }
    }

    private fun setBtn(btn: View, listener: DialogInterface.OnClickListener?) {
        btn.setVisible(View.VISIBLE)
        // The default button and the cancel/ok pair are alternatives: setting the default hides
        // the row, and setting either of the others shows it.
        if (btn === mDefaultBtn) {
            mLlBtns!!.setVisible(View.GONE)
        } else {
            mLlBtns!!.setVisible(View.VISIBLE)
        }

        // Each call replaces the button's previous click listener.
        btn.setOnClickListener(DialogButtonListener(this, listener))
    }

    /**
     * @param cancelText        取消意义的文案
     * @param cancelClickListener   点击取消按钮的回调
     */
    fun setCancelBtn(cancelText: CharSequence, cancelClickListener: DialogInterface.OnClickListener?) {
        mCancelBtn!!.text = cancelText

        setBtn(mCancelBtn!!, cancelClickListener)
    }


    fun setOnCustomDismissListener(listener: DialogInterface.OnDismissListener) {
        // Only one listener is kept; a new call replaces the old one.
        mCustomDismissListener = listener
    }

}
