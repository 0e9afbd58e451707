/*
 * Abstract data-binding base for the account login input dialog. It exposes the account and
 * password fields and the cancel and OK texts as final public fields. The generated Impl subclass
 * fills them through this constructor.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAccountLoginInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvAccountCancel;

  @NonNull
  public final TextView tvAccountOk;

  public DialogAccountLoginInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etAccount, EditText etPassword, LinearLayout llDialogBackground,
      TextView tvAccountCancel, TextView tvAccountOk) {
    // The superclass must be initialised first; the four listed views are then stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.tvAccountCancel = tvAccountCancel;
    this.tvAccountOk = tvAccountOk;
  }
}
