// Stand-in for the NIM UI kit's multi-type adapter: each view type has a layout and a RecyclerViewHolder
// class; one holder object per item key binds that item's rows.
package com.netease.nim.adapter

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.holder.BaseViewHolder
import com.netease.nim.holder.RecyclerViewHolder

abstract class BaseMultiItemQuickAdapter<T, K : BaseViewHolder>(recyclerView: RecyclerView?, data: List<T>?) :
    BaseQuickAdapter<T, K>(recyclerView, data) {
    private val layouts = SparseIntArray()
    private val holderClasses = SparseArray<Class<*>>()
    private val holders = HashMap<String, RecyclerViewHolder<T>>()

    fun addItemType(type: Int, @LayoutRes layoutResId: Int, holderClass: Class<*>) {
        layouts.put(type, layoutResId)
        holderClasses.put(type, holderClass)
    }

    abstract fun getItemKey(item: T?): String

    abstract fun getViewType(item: T?): Int

    override fun getItemViewType(position: Int) = getViewType(getItem(position))

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layouts[viewType], parent, false)) as K

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: K, position: Int) {
        val item = getItem(position) ?: return
        val type = holder.itemViewType
        holders.getOrPut("${type}_${getItemKey(item)}") {
            holderClasses[type].getConstructor(BaseQuickAdapter::class.java).newInstance(this) as RecyclerViewHolder<T>
        }.convert(holder, item, position)
    }
}
