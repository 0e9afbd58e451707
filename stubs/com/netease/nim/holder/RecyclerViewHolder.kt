// Stand-in for the NIM UI kit's item binder: BaseMultiItemQuickAdapter makes one per item through
// its (BaseQuickAdapter) constructor and has it fill the item's row.
package com.netease.nim.holder

import com.netease.nim.adapter.BaseQuickAdapter

abstract class RecyclerViewHolder<K>(protected val adapter: BaseQuickAdapter<*, *>?) {
    abstract fun convert(holder: BaseViewHolder, data: K, position: Int)
}
