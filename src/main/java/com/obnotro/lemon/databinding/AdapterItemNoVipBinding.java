/*
 * Gives view-binding access to a ConstraintLayout root; getRoot returns null until rootView is
 * assigned, since there is no constructor or bind method.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AdapterItemNoVipBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
