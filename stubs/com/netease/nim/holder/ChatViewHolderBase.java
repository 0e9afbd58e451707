// Stand-in for the NIM UI kit's chat-message row (Java: callers read the message both as
// getMessage() and as message).
package com.netease.nim.holder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class ChatViewHolderBase extends RecyclerView.ViewHolder {
    private IMMessage message;

    protected ChatViewHolderBase(View itemView) {
        super(itemView);
    }

    public IMMessage getMessage() {
        return message;
    }

    protected void setMessage(IMMessage message) {
        this.message = message;
    }

    /** Binds this row again, e.g. after its message's local extension changed. */
    public void refreshCurrentItem() {
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        int position = getBindingAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }
}
