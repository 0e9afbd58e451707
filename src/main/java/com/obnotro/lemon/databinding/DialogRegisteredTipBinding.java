/*
 * Abstract data-binding base for a tip dialog: the generated subclass resolves its views and calls
 * this constructor, which forwards the binding component, root and observed-field count to
 * ViewDataBinding and keeps the confirm, account and description TextViews as public final fields.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogRegisteredTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnYesConfirm;

  @NonNull
  public final TextView tvTipAccount;

  @NonNull
  public final TextView tvTipDesc;

  public DialogRegisteredTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnYesConfirm, ConstraintLayout cltContentFrame, TextView tvTip,
      TextView tvTipAccount, TextView tvTipDesc, TextView tvTipTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnYesConfirm = btnYesConfirm;
    this.tvTipAccount = tvTipAccount;
    this.tvTipDesc = tvTipDesc;
  }
}
