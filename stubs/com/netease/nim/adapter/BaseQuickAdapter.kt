// Stand-in for the NIM UI kit's list adapter base: rows of a list the caller keeps (shared, not copied).
package com.netease.nim.adapter

import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.holder.BaseViewHolder

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(protected val recyclerView: RecyclerView?, data: List<T>?) :
    RecyclerView.Adapter<K>() {
    protected val data: List<T> = data ?: ArrayList()

    override fun getItemCount() = data.size

    fun getItem(position: Int): T? = data.getOrNull(position)
}
