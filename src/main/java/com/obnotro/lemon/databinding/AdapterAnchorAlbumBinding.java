/*
 * Gives view-binding access to a CardView root; getRoot returns null until rootView is assigned,
 * since there is no constructor or bind method.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AdapterAnchorAlbumBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

}
