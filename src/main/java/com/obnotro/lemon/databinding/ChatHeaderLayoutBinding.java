/*
 * Abstract data-binding base for the chat header layout. It keeps the header frame, region image,
 * gallery list and name text as final public fields. The generated Impl subclass fills those
 * fields through this constructor.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cltHeaderFrame;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvName;

  public ChatHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cltHeaderFrame, ImageView ivRegion, RecyclerView rvGallery,
      TextView tvFrom, TextView tvMore, TextView tvName) {
    // The superclass receives the binding component, root and local field count unchanged, and
    // then the listed views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cltHeaderFrame = cltHeaderFrame;
    this.ivRegion = ivRegion;
    this.rvGallery = rvGallery;
    this.tvName = tvName;
  }
}
