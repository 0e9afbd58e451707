/*
 * Data binding of the chat action bar (layout chat_actionbar): back and more buttons, the
 * contact's face, online dot and name. ChatActionbarBindingImpl supplies the views.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.zalreria.traditional.view.BaseRoundImageView;

public abstract class ChatActionbarBinding extends ViewDataBinding {
  @NonNull
  public final BaseRoundImageView chatIvFace;

  @NonNull
  public final ImageView onlineStateView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView titleText;

  public ChatActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseRoundImageView chatIvFace, ImageView chatLltOnlineStatus, TextView chatTvBack,
      TextView chatTvMore, TextView chatTvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatIvFace = chatIvFace;
    this.onlineStateView = chatLltOnlineStatus;
    this.backButton = chatTvBack;
    this.moreButton = chatTvMore;
    this.titleText = chatTvName;
  }
}
