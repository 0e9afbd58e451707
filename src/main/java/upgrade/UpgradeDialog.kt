/*
 * The layout is inflated once, in the constructor, and the setters only change fields or views
 * afterwards. The update button reads force when it is tapped, so setForce may come before or
 * after show. Any dismissal goes through the one dismiss listener, which turns it into onClose.
 * That covers the close icon, the back key, a touch outside, and the update button on a prompt
 * that is not forced.
 */
package upgrade

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseDialog
import com.obnotro.boob.R
import util.Logger

/**
 * The new-version prompt: a description and an update button that opens the download link
 * outside the app. A forced prompt has no close icon and stays open after that button.
 * Every way out reports [Listener.onClose].
 */
class UpgradeDialog(context: Context) : BaseDialog(context) {
    private var downloadLink: String? = null
    private var listener: Listener? = null
    private var force = false

    init {
        setContentView(R.layout.dialog_upgrade)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The close icon only dismisses. setForce hides it, so a forced prompt has no way out
        // through it.
        findViewById<View>(R.id.iv_upgrade_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_upgrade).setOnClickListener {
            openDownloadLink()
            if (!force) dismiss()
        }
        setOnDismissListener { listener?.onClose() }
    }

    fun setForce(force: Boolean) {
        this.force = force
        // Without these calls, the back key or a touch outside would dismiss a forced prompt and
        // report onClose.
        setCancelable(!force)
        setCanceledOnTouchOutside(!force)
        findViewById<View>(R.id.iv_upgrade_close).visibility = if (force) View.GONE else View.VISIBLE
    }

    fun setDescription(description: String?) {
        findViewById<TextView>(R.id.tv_upgrade_desc).text = description
    }

    fun setDownloadLink(downloadLink: String?) {
        this.downloadLink = downloadLink
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun openDownloadLink() {
        // With a null or blank link the button opens nothing, and on a prompt that is not forced
        // it only closes it.
        if (downloadLink.isNullOrBlank()) return
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the dialog's context is not an
        // activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error("UpgradeDialog", "no app opens $downloadLink")
        }
    }

    interface Listener {
        fun onClose()
    }
}
