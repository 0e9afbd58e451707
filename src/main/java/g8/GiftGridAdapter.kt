/*
 * Binds one page's gifts into grid cells and reports taps as page index and position to the dialog
 * set through setSelectionListener. The selected look is read from each gift's isSelect flag on
 * every getView. The adapter keeps no selection of its own.
 */
package g8

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.notice.ui.InAppGiftDialog
import com.obnotro.lemon.net.model.message.GiftModel
import image.ImageLoader

/** One page of the gift dialog's grid: icon, name and price of each gift; a tap selects it. */
class GiftGridAdapter(
    private val context: Context,
    private val gifts: List<GiftModel>,
    private val pageIndex: Int
) : BaseAdapter() {

    private var selectionListener: InAppGiftDialog? = null

    fun setSelectionListener(listener: InAppGiftDialog) {
        selectionListener = listener
    }

    override fun getCount(): Int = gifts.size

    override fun getItem(position: Int): Any = gifts[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled views are reused. The icon, texts, selected state and click listener are all
        // set again below, so nothing from a previous gift remains.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false)
        val gift = gifts[position]
        ImageLoader.load(view.findViewById<ImageView>(R.id.gift_icon), gift.icon)
        view.findViewById<TextView>(R.id.gift_name).text = gift.name
        view.findViewById<TextView>(R.id.gift_price).text = gift.price.toString()
        view.isSelected = gift.isSelect
        // Taps made before a listener is set are ignored.
        view.setOnClickListener { selectionListener?.selectGift(pageIndex, position) }
        return view
    }
}
