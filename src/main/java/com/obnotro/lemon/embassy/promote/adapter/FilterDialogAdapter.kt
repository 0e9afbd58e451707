/*
 * Builds the rows of a filter dialog from PromoteFilterProModel items. Each item's itemType
 * chooses its layout from the table built in init, and convert uses the same value to choose how
 * the row is bound. Language rows show dictValue as text. Region rows load dictValue as an image
 * and show dictLabel as text. Both styles switch text colour and background on isCheck.
 */
package com.obnotro.lemon.embassy.promote.adapter

import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.promote.PromoteFilterProModel

import image.ImageLoader
class FilterDialogAdapter() : BaseMultiItemQuickAdapter<PromoteFilterProModel, BaseViewHolder>() {

    /**
     * Used only for region images: crops them to a circle and shows the region placeholder while
     * loading or on failure.
     */
    private val imageOptions: RequestOptions = RequestOptions().circleCrop().placeholder(
        R.mipmap.ic_region_holder
    ).error(
        R.mipmap.ic_region_holder
    )

    /**
     * Maps item types 1, 2 and 3 to their layouts. An item's itemType must be one of these numbers
     * for the base adapter to find a layout.
     */
    init {
        addItemType(
            1,
            R.layout.item_popular_filter_line
        )
        addItemType(
            2,
            R.layout.item_popular_filter_language
        )
        addItemType(
            3,
            R.layout.item_popular_filter_region
        )
    }

    /**
     * Runs once per row shown. Type 1 goes to bindLineItem. An itemType other than 1, 2 or 3 binds
     * nothing here.
     */
    override fun convert(viewHolder: BaseViewHolder, filterEntity: PromoteFilterProModel) {
        when(filterEntity.itemType) {
            1 -> {
                bindLineItem(viewHolder, filterEntity)
            }

            2 -> {
                bindLanguageItem(viewHolder, filterEntity)
            }

            3 -> {
                bindRegionItem(viewHolder, filterEntity)
            }
        }
    }

    private fun bindLineItem(holder: BaseViewHolder, model: PromoteFilterProModel) {

    }

    /**
     * Both branches set the text colour and the background together, so a recycled row never keeps
     * the checked look of its earlier item.
     */
    private fun bindLanguageItem(holder: BaseViewHolder, model: PromoteFilterProModel) {
        holder.setText(R.id.tv_filter_language, model.dictValue)
        if(model.isCheck) {
            holder.setTextColorRes(R.id.tv_filter_language, R.color.color_filter_text_pressed)
            holder.setBackgroundResource(R.id.filter_root_language, R.drawable.bg_popular_filter_btn_pressed)
        } else {
            holder.setTextColorRes(R.id.tv_filter_language, R.color.color_filter_text_normal)
            holder.setBackgroundResource(R.id.filter_root_language, R.drawable.bg_popular_filter_btn_normal)
        }
    }

    /**
     * Here dictValue is the image source and dictLabel is the text, the reverse of how language
     * rows use dictValue as text.
     */
    private fun bindRegionItem(holder: BaseViewHolder, model: PromoteFilterProModel) {
        ImageLoader.load(
            holder.getView<ImageView>(R.id.iv_filter_region),
            model.dictValue,
            imageOptions
        )
        holder.setText(R.id.tv_filter_region, model.dictLabel)
        if(model.isCheck) {
            holder.setTextColorRes(R.id.tv_filter_region, R.color.color_filter_text_pressed)
            holder.setBackgroundResource(R.id.filter_root_region, R.drawable.bg_popular_filter_btn_pressed)
        } else {
            holder.setTextColorRes(R.id.tv_filter_region, R.color.white)
            holder.setBackgroundResource(R.id.filter_root_region, R.drawable.bg_popular_filter_btn_normal)
        }
    }
}
