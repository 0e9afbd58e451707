/*
 * Stand-in for the NIM UI kit's message list of one conversation: it shows the session's history
 * and the messages handed to it, with plain views built in code. Rows: avatar, text or image
 * bubble, translation, quick replies of scripted messages, and translate / top-up buttons. The
 * views the screen tells apart by id carry the app's ids of those names.
 */
package com.netease.nim.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.netease.nim.api.ChatItemClickListener
import com.netease.nim.attachment.AVChatAttachment
import com.netease.nim.attachment.GiftAttachment
import com.netease.nim.attachment.TipAttachment
import com.netease.nim.entity.LocalExpInfo
import com.netease.nim.entity.MsgReplyInfo
import com.netease.nim.holder.ChatViewHolderBase
import com.netease.nim.listener.MarketMessageListener
import com.netease.nim.utils.Container
import com.netease.nimlib.cloud.ImClient
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService

/**
 * This stub ignores anchor, recordOnly and remote: it always opens on the newest message of the
 * session's local history, while the kit's panel can open at an anchor message, show a read-only
 * record and query history from the server.
 */
class MessageListPanelEx(
    container: Container,
    recyclerView: RecyclerView?,
    anchor: IMMessage?,
    recordOnly: Boolean,
    remote: Boolean,
    private var firstChargeStatus: Int,
) {
    var container = container
        private set
    val uiHandler = Handler(Looper.getMainLooper())
    private val listView = recyclerView!!
    private val gson = Gson()
    private val messages = ArrayList<IMMessage>()
    private var shown = listOf<IMMessage>()
    private var header: View? = null
    private var emptyView: View? = null
    private var itemClickListener: ChatItemClickListener? = null
    private var marketListener: MarketMessageListener? = null
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = MessageAdapter()

    init {
        listView.layoutManager = LinearLayoutManager(listView.context)
        listView.adapter = adapter
        listView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) this.container.proxy.shouldCollapseInputPanel()
            false
        }
        load()
    }

    /**
     * The anchor is ignored here too; only the container changes before the history is read again,
     * while the kit's reload starts from the anchor it is given.
     */
    fun reload(container: Container, anchor: IMMessage?) {
        this.container = container
        load()
    }

    fun onMsgSend(message: IMMessage) = onIncomingMessage(listOf(message))

    /** Adds this session's messages (a known uuid replaces its row) and scrolls to the newest. */
    fun onIncomingMessage(messages: List<IMMessage?>) {
        for (message in messages) {
            if (message == null || message.sessionId != container.account) continue
            val index = this.messages.indexOfFirst { it.uuid == message.uuid }
            if (index >= 0) this.messages[index] = message else this.messages.add(message)
        }
        refresh()
        doScrollToBottom()
    }

    fun doScrollToBottom() {
        if (adapter.itemCount > 0) listView.scrollToPosition(adapter.itemCount - 1)
    }

    fun setListEmptyView(view: View?) {
        emptyView = view
        refresh()
    }

    fun setChatTitleTv(title: TextView) {
        NIMClient.getService(UserService::class.java).getUserInfo(container.account)?.name?.let { title.text = it }
    }

    fun setChatItemClickListener(listener: ChatItemClickListener?) {
        itemClickListener = listener
    }

    fun setMarketMsgListener(listener: MarketMessageListener?) {
        marketListener = listener
    }

    fun addHeaderView(view: View?) {
        header = view
        refresh()
    }

    /** 1 hides the top-up button on received messages. */
    fun setUserFirstChargeStatus(status: Int) {
        firstChargeStatus = status
        refresh()
    }

    fun onResume() = refresh()

    fun onBackPressed() {
        // No audio or selection state to drop in this stand-in.
    }

    fun onDestroy() = uiHandler.removeCallbacksAndMessages(null)

    /**
     * The whole local history is read in one go, while the kit's panel loads it page by page as
     * the user scrolls up.
     */
    private fun load() {
        messages.clear()
        messages.addAll(ImClient.history(container.account))
        refresh()
        doScrollToBottom()
    }

    /** A loading placeholder shows only while it is the newest message. */
    private fun refresh() {
        shown = messages.filterIndexed { index, message -> index == messages.lastIndex || !isPlaceholder(message) }
        adapter.notifyDataSetChanged()
        emptyView?.isVisible = shown.isEmpty()
    }

    private fun isPlaceholder(message: IMMessage) = (message.attachment as? ImageAttachment)?.displayName == LOADING

    private fun replies(message: IMMessage): List<MsgReplyInfo> {
        if (message.direct != MsgDirectionEnum.In || message.localExtension?.get("reply") == "1") return emptyList()
        val value = message.remoteExtension?.get("strategyMessage") ?: return emptyList()
        val json = value as? String ?: gson.toJson(value)
        return runCatching { gson.fromJson(json, Array<MsgReplyInfo>::class.java).toList() }.getOrDefault(emptyList())
    }

    private fun translation(message: IMMessage): String? {
        val json = message.localExtension?.get("localExpInfo") as? String ?: return null
        return runCatching { gson.fromJson(json, LocalExpInfo::class.java).translationMsg }.getOrNull()
    }

    private inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val offset get() = if (header != null) 1 else 0

        override fun getItemCount() = shown.size + offset

        override fun getItemViewType(position: Int) = if (position < offset) HEADER else MESSAGE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == MESSAGE) MessageHolder(parent.context)
            else object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MessageHolder) return holder.bind(shown[position - offset])
            val frame = holder.itemView as FrameLayout
            val view = header ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            frame.removeAllViews()
            frame.addView(view)
        }
    }

    private inner class MessageHolder(context: Context) : ChatViewHolderBase(LinearLayout(context)) {
        private val portraitLeft = portrait(context, "message_item_portrait_left")
        private val portraitRight = portrait(context, "message_item_portrait_right")
        private val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        private val text = TextView(context).apply { setPadding(dp(10), dp(6), dp(10), dp(6)) }
        private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val translation = TextView(context).apply { setTextColor(Color.GRAY) }
        private val replies = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        private val translate = button(context, "nim_message_item_translation", android.R.drawable.ic_menu_sort_alphabetically)
        private val topUp = button(context, "message_item_top_up", android.R.drawable.ic_input_add)

        init {
            val row = itemView as LinearLayout
            row.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            row.setPadding(dp(8), dp(4), dp(8), dp(4))
            val buttons = LinearLayout(context)
            buttons.addView(translate, dp(28), dp(28))
            buttons.addView(topUp, dp(28), dp(28))
            body.addView(text, WRAP_CONTENT, WRAP_CONTENT)
            body.addView(image, dp(160), dp(160))
            body.addView(translation, WRAP_CONTENT, WRAP_CONTENT)
            body.addView(replies, WRAP_CONTENT, WRAP_CONTENT)
            body.addView(buttons, WRAP_CONTENT, WRAP_CONTENT)
            row.addView(portraitLeft, dp(40), dp(40))
            row.addView(body, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f).apply { setMargins(dp(8), 0, dp(8), 0) })
            row.addView(portraitRight, dp(40), dp(40))
            // Only taps are wired here, so a long press on a row does nothing in this stub, while
            // the kit's panel opens a menu of message actions.
            for (view in listOf(portraitLeft, portraitRight, text, translate, topUp)) {
                view.setOnClickListener { itemClickListener?.onClickListener(it, this) }
            }
        }

        fun bind(message: IMMessage) {
            setMessage(message)
            val incoming = message.direct == MsgDirectionEnum.In
            body.gravity = if (incoming) Gravity.START else Gravity.END
            avatar(portraitLeft, incoming, message)
            avatar(portraitRight, !incoming, message)
            val attachment = message.attachment
            val picture = (attachment as? ImageAttachment)?.takeIf { it.displayName != LOADING }
            image.isVisible = picture != null
            if (picture != null) Glide.with(image).load(picture.url ?: picture.path).into(image)
            text.isVisible = picture == null
            text.text = when (attachment) {
                is ImageAttachment -> "..."
                is GiftAttachment -> attachment.giftModel.desc
                is AVChatAttachment -> attachment.avModel.desc
                is TipAttachment -> attachment.tipModel.desc
                else -> message.content
            }
            text.id = if (attachment is AVChatAttachment) id(text.context, "video_record_cl") else View.NO_ID
            text.background = GradientDrawable().apply {
                cornerRadius = dp(8).toFloat()
                setColor(if (incoming) 0xFFEEEEEE.toInt() else 0xFFCDE6FF.toInt())
            }
            val translated = translation(message)
            translation.isVisible = translated != null
            translation.text = translated
            replies.removeAllViews()
            for (reply in replies(message)) {
                replies.addView(TextView(replies.context).apply {
                    text = reply.content
                    setTextColor(Color.BLUE)
                    setPadding(0, dp(4), 0, dp(4))
                    setOnClickListener {
                        marketListener?.onMarketMsgItemListener(reply, this@MessageHolder)
                        marketListener?.onMarketMsgReply(message)
                    }
                })
            }
            translate.isVisible = incoming && message.msgType == MsgTypeEnum.text
            topUp.isVisible = incoming && firstChargeStatus != 1
        }

        private fun avatar(view: ImageView, visible: Boolean, message: IMMessage) {
            view.isVisible = visible
            if (visible) {
                val user = NIMClient.getService(UserService::class.java).getUserInfo(message.fromAccount)
                Glide.with(view).load(user?.avatar).circleCrop().into(view)
            }
        }

        private fun portrait(context: Context, idName: String) = ImageView(context).apply {
            id = id(context, idName)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.LTGRAY)
            }
        }

        private fun button(context: Context, idName: String, icon: Int) = ImageView(context).apply {
            id = id(context, idName)
            setImageResource(icon)
        }

        private fun id(context: Context, name: String) = context.resources.getIdentifier(name, "id", context.packageName)

        private fun dp(value: Int) = (value * itemView.resources.displayMetrics.density).toInt()
    }

    private companion object {
        const val HEADER = 0
        const val MESSAGE = 1

        /** displayName of the image placeholder shown while a scripted message's sender is replying. */
        const val LOADING = "hy_market_loading"
    }
}
