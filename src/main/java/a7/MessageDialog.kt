/*
 * Builds a dialog whose vertical content holds the message text above an end-aligned row of two
 * borderless buttons. Both buttons exist from construction but stay hidden until a setter passes
 * them to reveal, which sets label, listener and visibility together.
 */
package a7

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import util.DensityUtil

/**
 * A message with up to two buttons, negative left of positive. A button shows once it is set, and
 * its listener decides whether the dialog closes.
 */
class MessageDialog(context: Context) : Dialog(context) {
    private val messageView = TextView(context)
    /**
     * Property initializers run in textual order before the init block below, so both buttons
     * already exist when init adds them to the row.
     */
    private val negativeButton = button(context)
    private val positiveButton = button(context)

    init {
        val padding = DensityUtil.dp2px(context, 20f)
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.END
        // The order of addView, not of the fields, puts negative left of positive.
        buttons.addView(negativeButton)
        buttons.addView(positiveButton)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // Bottom padding is half the others: with 20 dp it leaves 10 dp under the buttons.
        content.setPadding(padding, padding, padding, padding / 2)
        content.addView(messageView)
        content.addView(buttons)
        setContentView(content)
    }

    fun setMessage(@StringRes resId: Int) {
        messageView.setText(resId)
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    /** [text] null gives the system's "OK". */
    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener) {
        // A null text falls back to the platform's string resource, resolved through the dialog's
        // context.
        reveal(positiveButton, text ?: context.getText(android.R.string.ok), listener)
    }

    /** [text] null gives the system's "Cancel". */
    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener) {
        reveal(negativeButton, text ?: context.getText(android.R.string.cancel), listener)
    }

    /**
     * Calling a setter again replaces the label and listener; the button just stays visible.
     */
    private fun reveal(button: Button, text: CharSequence, listener: View.OnClickListener) {
        button.text = text
        button.setOnClickListener(listener)
        button.visibility = View.VISIBLE
    }

    private fun button(context: Context): Button {
        val button = Button(context, null, android.R.attr.borderlessButtonStyle)
        // GONE takes no space, so an unset button leaves no gap in the row.
        button.visibility = View.GONE
        return button
    }
}
