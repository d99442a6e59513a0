/*
 * Builds a dialog that slides up from the bottom, showing the sex_dialog layout with a cancel and
 * an ensure text view as its click targets. Clicks go to onClick, which dismisses the dialog and
 * reports cancel-view clicks to the pick listener. Centered gravity switches the animation to a
 * scale one.
 */
package com.pridarix.dialog.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.pridarix.dialog.R
import com.pridarix.dialog.base.BaseDialog
import frame.common.base.action.AnimAction
import base.core.dialog.callback.DialogItemCallback

class SexDialog {

    class Builder constructor(context: Context) : BaseDialog.Builder<Builder>(context), View.OnLayoutChangeListener, Runnable {

        // 选择监听器
        private var pickListener: DialogItemCallback<Any>? = null


        /**
         * The view is looked up on first access and then cached, even when it is null. The JvmName
         * keeps the property's generated getter from clashing with getCancelView().
         */
        @get:JvmName("lazyCancelView") private val cancelView: TextView? by lazy { findViewById<TextView>(R.id.tv_pop_wheel_picker_cancel) }

        fun getCancelView(): TextView? {
            return cancelView
        }

        @get:JvmName("lazyEnsureView") private val ensureView: TextView? by lazy { findViewById<TextView>(R.id.tv_pop_wheel_picker_ensure) }

        fun getEnsureView(): TextView? {
            return ensureView
        }

        // 点击后自动关闭
        private var autoDismiss = true

        // 设置取消按钮文本
        fun setCancelText(text: CharSequence?): Builder {
            // The view is null when the layout has no such id, and then the text is dropped.
            if (getCancelView() != null)
                getCancelView()!!.text = text
            return this
        }



        init {
            // This must run before the views are first read, or the lazy lookups would find
            // nothing and keep null.
            setContentView(R.layout.sex_dialog)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setOnClickListener(getCancelView())
            setOnClickListener(getEnsureView())

        }



        override fun setGravity(gravity: Int): Builder {
            // For example, Gravity.CENTER clears the cancel text and replaces the bottom slide
            // with a scale animation before super applies the gravity.
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                setCancelText(null)
                setAnimStyle(AnimAction.ANIM_SCALE)
            }
            super.setGravity(gravity)
            return this
        }

        // 设置选择监听器
        fun setPickListener(listener: DialogItemCallback<*>): Builder {
            pickListener = listener as DialogItemCallback<Any>?
            return this
        }

        override fun onClick(v: View) {
            // autoDismiss starts true and the shown code never changes it, so every click
            // dismisses first.
            if (autoDismiss) {
                dismiss()
            }

            if (v === getEnsureView()) {
                dismiss()
            }

            if (v === getCancelView()) {
                // The listener gets the dialog itself, and nothing happens if no listener was set.
                pickListener?.onItemClick(getDialog())
            }
        }

        override fun run() {

        }

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Posts this builder as a Runnable after each layout change.
            post(this)
        }
    }
}
