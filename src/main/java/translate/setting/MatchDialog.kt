/*
 * Builds its whole view in code when constructed and keeps the avatar and name views as fields, so
 * setUserInfo and setOnActionListener can be called before or after show and simply change what
 * those fields show or call.
 */
package translate.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseDialog
import com.bumptech.glide.request.RequestOptions
import com.obnotro.boob.R
import image.ImageLoader
import util.DensityUtil

/**
 * Shown when the server answers 4003 for a person (blocked, or no match): their avatar and name
 * and an OK button that reports onConfirm and closes the dialog.
 */
class MatchDialog(context: Context) : BaseDialog(context) {
    private val avatar = ImageView(context)
    private val name = TextView(context)
    private var listener: OnActionListener? = null

    interface OnActionListener {
        fun onConfirm()
    }

    init {
        // This one 20dp value, in pixels, sets every size: the card's padding and corner radius,
        // half of it as the button's vertical padding, and four times it (80dp) for the avatar.
        val padding = DensityUtil.dp2px(context, 20f)
        val confirm = TextView(context).apply {
            setText(R.string.base_ok)
            gravity = Gravity.CENTER
            setPadding(padding, padding / 2, padding, padding / 2)
            setOnClickListener {
                // The dialog is dismissed before onConfirm runs, so the listener may open another
                // screen or dialog while this one is already closing; with no listener set, the
                // tap only closes it.
                dismiss()
                listener?.onConfirm()
            }
        }
        name.gravity = Gravity.CENTER
        name.setTextColor(Color.BLACK)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = padding.toFloat()
            }
            addView(avatar, LinearLayout.LayoutParams(padding * 4, padding * 4))
            addView(name)
            addView(confirm)
        })
    }

    fun setOnActionListener(listener: OnActionListener?) {
        this.listener = listener
    }

    fun setUserInfo(nickName: String?, face: String?) {
        name.text = nickName
        // circleCrop makes the avatar round, and the default face placeholder fills the space
        // until the image is loaded.
        ImageLoader.load(avatar, face, RequestOptions().circleCrop().placeholder(R.mipmap.ic_face_default_holder))
    }
}
