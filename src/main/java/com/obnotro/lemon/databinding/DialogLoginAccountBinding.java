/*
 * Gives view-binding access to a LinearLayout root; getRoot returns null until rootView is
 * assigned, since there is no constructor or bind method.
 */
package com.obnotro.lemon.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoginAccountBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
