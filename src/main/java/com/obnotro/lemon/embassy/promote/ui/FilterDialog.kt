/*
 * Builds its list view in code as a three-column grid at the bottom of the screen, fetches the
 * language and region dictionaries on every show and merges them into one adapter list. The chosen
 * filter lives in the companion object, so it outlives each dialog instance and is matched against
 * the fresh rows to mark the checked one.
 */
package com.obnotro.lemon.embassy.promote.ui

import a7.ResourceStrings
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialog
import app.im.repository.ChatRepositoryProvider
import app.network.ResultCallback3
import app.network.SchedulerProvider
import bus.RxBus
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.promote.adapter.FilterDialogAdapter
import com.obnotro.lemon.model.FilterEventModel
import com.obnotro.lemon.model.promote.PromoteFilterDitModel
import com.obnotro.lemon.model.promote.PromoteFilterProModel
import util.DensityUtil

/**
 * The home feeds' language/region filter: the languages, a line, then the regions. Picking one
 * posts a FilterEventModel with it (picking the current one again posts none, clearing the filter)
 * and closes the dialog; the Hot and Discover feeds reload with it.
 */
class FilterDialog(context: Context) : BaseDialog(context) {
    private val adapter = FilterDialogAdapter()
    private var languages = emptyList<PromoteFilterProModel>()
    private var regions = emptyList<PromoteFilterProModel>()

    init {
        val padding = DensityUtil.dp2px(context, 12f)
        val list = RecyclerView(context)
        list.setPadding(padding, padding, padding, padding)
        list.setBackgroundResource(R.drawable.bg_80000000_radius_20)
        list.layoutManager = GridLayoutManager(context, 3)
        // The divider row (item type 1) spans all three columns, while each language or region
        // takes one cell.
        adapter.setGridSpanSizeLookup { _, _, position -> if (adapter.data[position].itemType == 1) 3 else 1 }
        adapter.setOnItemClickListener { _, _, position -> pick(adapter.data[position]) }
        list.adapter = adapter
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        super.show()
        // Both requests run on each show and may finish in either order; each one rebuilds the
        // whole list from what has arrived so far.
        load("native_language", 2)
        load("region", 3)
    }

    private fun load(dictType: String, itemType: Int) {
        ChatRepositoryProvider.createChatRepository()!!.getFilterDicts(mapOf("dictType" to dictType))
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<List<PromoteFilterDitModel>?>() {
                override fun onSuccess(data: List<PromoteFilterDitModel>?) {
                    val rows = data.orEmpty().map {
                        // A row is checked when its key equals the stored pick: region dictKey
                        // "ab" gives "3:ab".
                        PromoteFilterProModel(itemType, it.dictKey.orEmpty(), it.dictLabel, it.dictValue, key(itemType, it.dictKey.orEmpty()) == picked)
                    }
                    if (itemType == 2) languages = rows else regions = rows
                    // The divider goes in only once both parts are non-empty: 4 languages and no
                    // regions yet show 4 rows, and after 6 regions arrive there are 4 + 1 + 6 =
                    // 11.
                    adapter.setList(if (languages.isEmpty() || regions.isEmpty()) languages + regions else languages + PromoteFilterProModel(1) + regions)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    ResourceStrings.showToast(errorMsg)
                }
            })
    }

    private fun pick(row: PromoteFilterProModel) {
        // Taps on the divider do nothing because it is not a filter.
        if (row.itemType == 1) return
        val key = key(row.itemType, row.dictKey)
        // Tapping the current pick clears it. The key carries the item type, so a language and a
        // region with the same dictKey stay apart.
        picked = if (key == picked) null else key
        RxBus.getInstance().post(FilterEventModel(if (picked == null) emptyList() else listOf(row)))
        dismiss()
    }

    companion object {
        /** The filter in force ("itemType:dictKey"), shown checked when the dialog opens again. */
        private var picked: String? = null

        private fun key(itemType: Int, dictKey: String) = "$itemType:$dictKey"
    }
}
