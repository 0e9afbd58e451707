/*
 * Abstract base binding for the user information layout, exposing three lists, several image and
 * text views and an AppBlankView as final fields. The constructor first calls ViewDataBinding
 * with the binding component, root and local field count, then assigns the fields from its
 * arguments.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.lemon.xoview.AppBlankView;

public abstract class ActivityUserInformationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView userRecycler;

  @NonNull
  public final ImageView userInfoIvPersonAvatar;

  @NonNull
  public final ImageView userInfoIvPersonCover;

  @NonNull
  public final RecyclerView userInfoRlvAlbum;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView signView;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final AppBlankView noDataView;

  @NonNull
  public final ImageView editView;

  @NonNull
  public final ImageView moreView;

  public ActivityUserInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView userRecycler, TextView adView, CardView cardView,
      ImageView userInfoIvPersonAvatar, ImageView userInfoIvPersonCover, RecyclerView userInfoRlvAlbum, RecyclerView tagRecycler,
      TextView labelView, TextView nameView, TextView signView, TextView ageView,
      AppBlankView noDataView, ImageView editView, ImageView moreView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userRecycler = userRecycler;
    this.userInfoIvPersonAvatar = userInfoIvPersonAvatar;
    this.userInfoIvPersonCover = userInfoIvPersonCover;
    this.userInfoRlvAlbum = userInfoRlvAlbum;
    this.tagRecycler = tagRecycler;
    this.nameView = nameView;
    this.signView = signView;
    this.ageView = ageView;
    this.noDataView = noDataView;
    this.editView = editView;
    this.moreView = moreView;
  }
}
