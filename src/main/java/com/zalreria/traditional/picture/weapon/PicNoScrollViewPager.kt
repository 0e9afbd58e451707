/*
 * Wraps the support-library ViewPager so touch interception still runs through the base class but
 * an IllegalArgumentException it throws is caught and reported as "not intercepted", and so the
 * one-argument setCurrentItem always jumps to the page without animation.
 */
package com.zalreria.traditional.picture.weapon

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class PicNoScrollViewPager : ViewPager {
    /**
     * Both constructors force-unwrap the context, so a null context throws NullPointerException
     * before ViewPager is built.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    init {
        val tag: String = PicNoScrollViewPager::class.java.simpleName
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                }
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_UP -> {
                }
                else -> {
                }
            }
            // Every action branch above is empty, so each event reaches ViewPager's own
            // interception unchanged.
            return super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            // ViewPager can throw on invalid pointer indices; ignore the event
            ex.printStackTrace()
            // Returning false leaves this event to the child views instead of the pager.
            return false
        }
    }

    /**
     * Delegates unchanged, so callers that pass smoothScroll explicitly still get animated
     * scrolling.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    // Always switch pages without the scroll animation
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
