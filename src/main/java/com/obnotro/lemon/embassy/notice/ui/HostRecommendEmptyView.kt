/*
 * Shows an empty-state panel inside this FrameLayout, with a round avatar image and a button that
 * opens AnchorPersonalCenterActivity for a stored provider id. Callers pass data in through
 * setAvatarUrl and setProviderId. The click handler reads providerId only when the button is
 * tapped, so the id may be set before or after inflation.
 */
package com.obnotro.lemon.embassy.notice.ui

import image.ImageLoader
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.zalreria.traditional.view.BaseRoundImageView
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import util.StringUtils
class HostRecommendEmptyView: FrameLayout {

    private var avatarView: BaseRoundImageView? = null

    private var button: TextView? = null

    /**
     * Read at click time; a null or empty value makes the button do nothing.
     */
    private var providerId: String? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Every constructor calls this, so the child views exist before any setter runs.
     */
    private fun initView(context: Context){
        val view = LayoutInflater.from(context).inflate(R.layout.layout_host_recommendation_empty_view, this)
        avatarView = view.findViewById(R.id.iv_recommend_avatar)
        val contentView = view.findViewById<TextView>(R.id.tv_recommend_content)
        button = view.findViewById<TextView>(R.id.tv_recommend_btn).apply {
            setOnClickListener {
                if (StringUtils.isNotEmpty(providerId)){
                    AnchorPersonalCenterActivity.start(context,providerId)
                }
            }
        }
    }

    fun setAvatarUrl(url: String?){
        avatarView?.let {
            // A null or empty url leaves the current image unchanged.
            if (StringUtils.isNotEmpty(url)){
                ImageLoader.load(avatarView!!,url)
            }
        }
    }

    fun setProviderId(providerId: String?){
        this.providerId = providerId
    }

}
