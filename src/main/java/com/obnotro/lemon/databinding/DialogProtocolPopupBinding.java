/*
 * Abstract data-binding base for the protocol popup. It stores the close image and confirm text as
 * final public fields, filled by a generated subclass through the constructor after the superclass
 * gets the component, root and field count.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogProtocolPopupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPopupClose;

  @NonNull
  public final TextView tvPopupYes;

  public DialogProtocolPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPopupClose, TextView tvPopupMsgTip, TextView tvPopupTitle,
      TextView tvPopupYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPopupClose = ivPopupClose;
    this.tvPopupYes = tvPopupYes;
  }
}
