/*
 * Shows a promote list that mixes two row kinds by itemType: user rows (1) and ad-banner rows (2).
 * init maps each type to its layout, and convert dispatches to bindNormalItem or setupBanner. The
 * banner keeps only ads whose hideStatus is 0 and rotates them every 5000 ms. It observes the
 * context as a LifecycleOwner, so that context must implement it. User rows show online state,
 * avatar, nickname and a region flag taken from the tag list.
 */
package com.obnotro.lemon.embassy.promote.adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.other.AppAdvertiseModel
import com.obnotro.lemon.model.promote.PromoteModel
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import image.ImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import util.CollectionUtils

class PromoteHotAdapter(mContext: Context, private val promoteList: List<PromoteModel>?) : BaseMultiItemQuickAdapter<PromoteModel, BaseViewHolder>(promoteList as MutableList<PromoteModel>?) {

    /**
     * Built once and reused for every banner image.
     */
    private var bannerOptions: RequestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(12))

    /**
     * Banner views that already observe the owner's lifecycle.
     */
    private val observedBanners: MutableSet<Banner<*, *>> = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Banner<*, *>, Boolean>())

    /**
     * The keys must match PromoteModel.itemType values. An item with any other type has no
     * registered layout.
     */
    init {
        addItemType(1, R.layout.adapter_promote_hot_normal)
        addItemType(2, R.layout.adapter_promote_hot_ads)
    }

    override fun convert(holder: BaseViewHolder, item: PromoteModel) {
        when(item.itemType) {
            1 -> {
                bindNormalItem(holder, item)
            }
            2 -> {
                // The banner is set up only when userAds and its ads list are both non-empty.
                // Otherwise a recycled banner row is left as it was.
                if (CollectionUtils.isNotEmpty(item.userAds) && CollectionUtils.isNotEmpty(item.userAds!!.ads)) {
                    item.userAds!!.ads?.let { adsList ->
                        setupBanner(holder.getView(R.id.promote_hot_banner), adsList)
                    }
                }
            }
        }
    }

    /**
     * Filters ads before paging. For example, ads with hideStatus 0, 1, 0 give a two-page banner,
     * and an ad with any non-zero hideStatus is dropped.
     */
    private fun setupBanner(banner: Banner<*, *>, infos: List<AppAdvertiseModel.AdsInfo>) {
        val real: MutableList<AppAdvertiseModel.AdsInfo> = java.util.ArrayList()
        for (info in infos) {
            if (info.hideStatus == 0) {
                real.add(info)
            }
        }
        if (observedBanners.add(banner)) {
            banner.addBannerLifecycleObserver(context as LifecycleOwner)
        }
        banner.setLoopTime(5000).setIndicator(CircleIndicator(context))
            .setAdapter(object : BannerImageAdapter<AppAdvertiseModel.AdsInfo>(real) {
                // Reads real[position] rather than the data parameter. Both come from the same
                // filtered list, so position points at the same ad.
                override fun onBindView(holder: BannerImageHolder?, data: AppAdvertiseModel.AdsInfo?, position: Int, size: Int) {
                    holder?.imageView?.let { img ->
                        ImageLoader.load(img, real[position].icon, bannerOptions)
                    }
                }
            }).setOnBannerListener { _, _ ->
            }
    }

    /**
     * online 0 hides both status views, 1 shows them with the online text and drawable, and 2
     * shows them with the busy text and drawable.
     */
    private fun bindNormalItem(holder: BaseViewHolder, item: PromoteModel) {
        when (item.online) {
            0 -> {
                holder.setGone( R.id.iv_promote_hot_line_status, true)
                holder.setGone( R.id.tv_promote_hot_line_status, true)
            }

            1 -> {
                holder.setGone( R.id.iv_promote_hot_line_status, false)
                holder.setGone( R.id.tv_promote_hot_line_status, false)
                holder.setText( R.id.tv_promote_hot_line_status, context.resources.getString(R.string.promote_list_online))
                holder.setBackgroundResource( R.id.iv_promote_hot_line_status, R.drawable.bg_promote_online)
            }

            2 -> {
                holder.setVisible( R.id.iv_promote_hot_line_status, true)
                holder.setVisible( R.id.tv_promote_hot_line_status, true)
                holder.setText( R.id.tv_promote_hot_line_status, context.resources.getString(R.string.promote_list_busy))
                holder.setBackgroundResource( R.id.iv_promote_hot_line_status, R.drawable.bg_promote_busy)
            }
        }

        // Unlike the banner options, these are rebuilt on every bind.
        val avatarOptions: RequestOptions = RequestOptions().placeholder(R.mipmap.promote_avatar_holder).error(R.mipmap.promote_avatar_holder)
        ImageLoader.load( holder.getView(R.id.iv_promote_hot_avatar), item.face, avatarOptions)

        holder.setText(R.id.tv_promote_hot_nickname, item.nickName)

        // Only tags with bizType 1 and type 3 decide the region flag. If several match, the last
        // one wins, and with no match the view stays visible as set just below.
        if (CollectionUtils.isEmpty(item.tagList)) {
            holder.setGone(R.id.iv_promote_hot_region, true)
        } else {
            holder.setGone( R.id.iv_promote_hot_region, false)
            for (tagModel in item.tagList!!) {
                if (tagModel.bizType == 1 && tagModel.type == 3) {
                    if (CollectionUtils.isEmpty(tagModel.image)) {
                        holder.setGone( R.id.iv_promote_hot_region, true)
                    } else {
                        holder.setGone( R.id.iv_promote_hot_region, false)
                        ImageLoader.load(holder.getView(R.id.iv_promote_hot_region), tagModel.image)
                    }
                }
            }
        }
    }
}
