package a7

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.obnotro.boob.R
import util.DensityUtil

/**
 * The block/report menu at the bottom of the screen. Its first item blocks the user (position 0)
 * or, when [blockStatus] is 1 (already blocked), unblocks them (position 1); then Report and Cancel.
 */
class ActionSheet(context: Context, blockStatus: Int) : Dialog(context) {
    private var listener: ActionSheetListener? = null

    interface ActionSheetListener {
        /** 0 block, 1 unblock. */
        fun onItemClick(position: Int)
        fun onReport()
    }

    init {
        val items = LinearLayout(context)
        items.orientation = LinearLayout.VERTICAL
        items.setBackgroundColor(Color.WHITE)
        val blocked = blockStatus == 1
        items.addView(item(context, if (blocked) R.string.action_unblock else R.string.action_block) {
            listener?.onItemClick(if (blocked) 1 else 0)
        })
        items.addView(item(context, R.string.action_report) { listener?.onReport() })
        items.addView(item(context, R.string.base_cancel) {})
        setContentView(items)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setListener(listener: ActionSheetListener?) {
        this.listener = listener
    }

    /** A row that closes the sheet, then runs [action]. */
    private fun item(context: Context, @StringRes text: Int, action: () -> Unit): TextView {
        val row = TextView(context)
        val padding = DensityUtil.dp2px(context, 16f)
        row.setText(text)
        row.gravity = Gravity.CENTER
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener {
            dismiss()
            action()
        }
        return row
    }
}
