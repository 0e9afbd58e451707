/*
 * Renders a user's profile header (avatar, nickname, following and follower counts, VIP icon,
 * badge and a wrapping row of tags) from an ErtUserArchivesModel, and forwards taps to one
 * HeaderClickListener. Both constructors inflate the binding straight into this FrameLayout, so
 * setUserCenterInfo, bindTags and setBadgeVisible rely on construction having finished. Taps on
 * child views go through private handlers that do nothing until setClickListener supplies a
 * listener.
 */
package com.obnotro.lemon.embassy.myself.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.MySelfTopHeaderViewBinding
import com.obnotro.lemon.embassy.myself.adapter.LMUserTagsAdapter
import com.obnotro.lemon.model.personal.ErtUserArchivesModel
import image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import util.CollectionUtils
import util.StringUtils
class MyselfTopHeaderView: FrameLayout {

    /**
     * Assigned in initView by both constructors; reading it earlier would throw because it is
     * lateinit.
     */
    lateinit var myselfHeaderViewBinding: MySelfTopHeaderViewBinding
    /**
     * Stays null until setClickListener is called; the handlers use safe calls, so taps before
     * then are dropped.
     */
    private var clickListener: HeaderClickListener? = null

    interface HeaderClickListener {
        fun onFollowersClick()
        fun onFollowClick()
        fun onSettingsClick()
        fun onProfileClick()
    }

    constructor(context: Context): super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // With attachToRoot set to true, the inflated layout becomes a child of this FrameLayout
        // rather than a separate view.
        myselfHeaderViewBinding = MySelfTopHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

        myselfHeaderViewBinding.followersView.setOnClickListener { onFollowersClick(it) }
        myselfHeaderViewBinding.avatarView.setOnClickListener { onAvatarClick(it) }
        myselfHeaderViewBinding.followView.setOnClickListener { onFollowClick(it) }
        myselfHeaderViewBinding.profileView.setOnClickListener { onSettingsClick(it) }
        myselfHeaderViewBinding.root.setOnClickListener { onRootClick(it) }
    }

    /**
     * Fields whose source is empty are left as they were: an empty nickName keeps the previous
     * text, and a null vipInfo leaves vipIcon's visibility untouched.
     */
    fun setUserCenterInfo (userCenterInfo: ErtUserArchivesModel) {
        //set avatar
        if (StringUtils.isNotEmpty(userCenterInfo.face)) {
            // For a remote face, the default holder image is shown while loading and again if the
            // load fails.
            val options = RequestOptions()
                .placeholder(R.mipmap.ic_face_default_holder)
                .error(R.mipmap.ic_face_default_holder)
            ImageLoader.load(myselfHeaderViewBinding.avatarImage, userCenterInfo.face, options)
        } else {
            // With no face, the same default holder is loaded directly, so the avatar never stays
            // blank.
            Glide
                .with(context)
                .load(R.mipmap.ic_face_default_holder)
                .into(myselfHeaderViewBinding.avatarImage)
        }
        if (StringUtils.isNotEmpty(userCenterInfo.nickName)) {
            // Names longer than 12 characters are cut. A 15-character nickname shows its first 12
            // characters plus "...". A name of exactly 12 characters is shown whole.
            if (userCenterInfo.nickName!!.length > 12) {
                val nickName = userCenterInfo.nickName!!.substring(0, 12) + "..."
                myselfHeaderViewBinding.nicknameText.text = nickName
            } else {
                myselfHeaderViewBinding.nicknameText.text = userCenterInfo.nickName
            }
        }

        myselfHeaderViewBinding.followingText.text = userCenterInfo.following.toString()
        myselfHeaderViewBinding.followersText.text = userCenterInfo.followers.toString()

        if (null != userCenterInfo.vipInfo) {
            // Only vipStatus 1 shows the icon; any other value hides it with GONE.
            myselfHeaderViewBinding.vipIcon.visibility = if (userCenterInfo.vipInfo!!.vipStatus == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each call builds a new layout manager and adapter, so a repeat call replaces the old tags
     * instead of appending to them. Tags flow left to right and wrap onto new lines.
     */
    fun bindTags(context: Context?, userCenterInfo: ErtUserArchivesModel) {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        myselfHeaderViewBinding.tagsRecycler.layoutManager = flexboxLayoutManager

        val tagsAdapter = if (context != null) LMUserTagsAdapter(context, R.color.white) else null
        myselfHeaderViewBinding.tagsRecycler.adapter = tagsAdapter

        if (CollectionUtils.isNotEmpty(userCenterInfo.tagList)) {
            tagsAdapter!!.addData(userCenterInfo.tagList!!)
        }
    }

    /**
     * GONE removes the badge from layout, so it does not just hide it while keeping its space.
     */
    fun setBadgeVisible(visible: Boolean) {
        myselfHeaderViewBinding.badgeView.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onFollowersClick(v: View) {
        clickListener?.onFollowersClick()
    }

    /**
     * An avatar tap reports the same event as a tap on the header: the user's own page.
     */
    private fun onAvatarClick(v: View) {
        clickListener?.onProfileClick()
    }

    private fun onFollowClick(v: View) {
        clickListener?.onFollowClick()
    }

    private fun onSettingsClick(v: View) {
        clickListener?.onSettingsClick()
    }

    /**
     * A tap on the header root is reported as a profile request.
     */
    private fun onRootClick(v: View) {
        clickListener?.onProfileClick()
    }

    fun setClickListener(clickListener: HeaderClickListener?) {
        this.clickListener = clickListener
    }
}
