// Stand-in for the NIM UI kit's row view holder.
package com.netease.nim.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
