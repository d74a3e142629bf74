/*
 * A ViewPager that, on its last page, lets a leftward drag pull the content past the edge at half
 * the finger's speed, and tells a listener about a mostly vertical downward swipe.
 * onInterceptTouchEvent passes each event to the swipe detector and resets the drag baseline on
 * down. onTouchEvent first offers the event to the overscroll handler and passes it to the stock
 * pager only when that handler declines it. The flags isCheck and isEnableBounce last for one
 * gesture and are cleared on up or cancel.
 */
package com.calsavik.savemoney.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import com.seldetia.app.DeviceUtil

class BounceBackViewPager : ViewPager {

    /**
     * Set on each touch down to half the screen width plus the current scrollX: with a width of
     * 1080 and scrollX 2160 it becomes 2700.
     */
    private var maxOffset = 0    // 容许水平移动的最大距离

    private var mSlideListener: SlideListener? = null

    private var startX = 0f
    private var startY = 0f
    private var isEnableBounce = false
    /**
     * Set on the first move made on the last page, so the direction of that one move decides
     * whether the whole gesture bounces.
     */
    private var isCheck = false
    private val screenWidth: Int

    private var mActivePointerId: Int = 0

    /**
     * Halves the finger travel: a deltaX of -40 scrolls the content 20 pixels further right.
     */
    private val RATIO = 0.5f
    private var isEnableSpringBack = true       //是否允许滑动的时候有上次效果
    private var isScrollable = true

    private var preX = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.screenWidth = DeviceUtil.getScreenWidth(context)
    }


    /**
     * Falls back to event.x when reading the tracked pointer throws, for example when its id is
     * not in this event.
     */
    private fun getActiveX(event: MotionEvent): Float {
        return try {
            val pointerIndex = event.findPointerIndex(mActivePointerId)
            event.getX(pointerIndex)
        } catch (ex: Exception) {
            event.x
        }
    }

    fun isScrollable(): Boolean {
        return isScrollable
    }

    private fun handleSpringBackEvent(event: MotionEvent): Boolean {
        if (!isEnableSpringBack) {
            return false
        }
        if (adapter == null) {
            return false
        }
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                handleActionDown(event)
                return false
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                handleActionUp()
                return false
            }
            MotionEvent.ACTION_POINTER_DOWN -> return false
            // When the tracked finger lifts, tracking moves to the other pointer and preX is reset
            // to it, so the next delta does not jump.
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                if (mActivePointerId == pointerId) {
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mActivePointerId = event.getPointerId(newPointerIndex)
                    preX = event.getX(newPointerIndex)
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val nowX = getActiveX(event)
                val deltaX = nowX - preX
                preX = nowX
                // Overscroll applies only on the last page, and only if the first move of the
                // gesture went left.
                if (currentItem == adapter!!.count - 1
                        && adapter!!.count >= 1) {
                    if (!isCheck) {
                        isCheck = true
                        if (deltaX < 0) {
                            isEnableBounce = true
                        }
                    }
                    if (isEnableBounce) {
                        // The content follows the finger while it stays within maxOffset, or at
                        // any distance when the finger moves right, back toward the page.
                        // Returning true keeps the stock pager from handling the move.
                        if (Math.abs(scrollX) <= maxOffset || deltaX > 0) {
                            scrollBy(-(deltaX * RATIO).toInt(), 0)
                            invalidate()
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    // 点击时重新获取最大距离
    private fun handleActionDown(event: MotionEvent) {
        // Resets the pointer, preX and maxOffset at the start of a gesture, so the first move
        // measures from where the finger touched down.
        mActivePointerId = event.getPointerId(0)
        preX = event.getX(event.findPointerIndex(mActivePointerId))
        maxOffset = screenWidth / 2 + scrollX
    }

    private fun handleActionUp() {
        if (isCheck && isEnableBounce) {
        }
        isCheck = false
        isEnableBounce = false
    }


    // 竖直向下滑动超过阈值时通知监听器
    private fun onScrollYEvent(event: MotionEvent) {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                var configuration = ViewConfiguration.get(context)
                var mTouchSlop = configuration.scaledTouchSlop

                val x = Math.abs(event.x - startX)
                val y = Math.abs(event.y - startY)
                // With a slop of 24, a travel of dx 10 and dy 60 gives 50 > 24 downward, so the
                // listener fires; an upward swipe never does.
                if (y -x> mTouchSlop && (event.y - startY) > mTouchSlop) {
                    mSlideListener?.onSlide()
                }
            }
        }

    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        var intercept = false
        if (isScrollable) {
            onScrollYEvent(event)
            if(event.action == MotionEvent.ACTION_DOWN){
                handleActionDown(event)
            }
            try {
                intercept = super.onInterceptTouchEvent(event)
            } catch (ex: Exception) {
            }
        }
        return intercept

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When scrolling is off, both overrides return false, so the pager takes no part in the
        // gesture.
        if (!isScrollable) {
            return false
        } else {
            if (handleSpringBackEvent(event)) {
                return true
            }
            var result = false
            try {
                result = super.onTouchEvent(event)
            } catch (e: Exception) {

            }
            return result
        }
    }

    fun setEnableSpringBack(enableSpringBack: Boolean) {
        isEnableSpringBack = enableSpringBack
    }

    fun setScrollable(scrollable: Boolean) {
        isScrollable = scrollable
    }


    fun setSlideListener(slideListener: SlideListener) {
        this.mSlideListener = slideListener
    }

    interface SlideListener {
        fun onSlide()
    }
}
