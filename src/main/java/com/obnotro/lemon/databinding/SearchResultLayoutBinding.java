/*
 * Gives typed access to the search result card: the user's and the anchor's faces, names and
 * country rows plus a connect label, all inside a ConstraintLayout root. There is no inflate
 * method; bind runs on an already inflated root, including one included in the search result
 * screen. It checks fourteen child ids in a fixed order and builds the instance or throws.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalreria.traditional.view.BaseRoundImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.obnotro.boob.R;

public final class SearchResultLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView anchorCountryIv;

  @NonNull
  public final TextView anchorCountryTv;

  @NonNull
  public final LinearLayout anchorCountryView;

  @NonNull
  public final TextView anchorNameTv;

  @NonNull
  public final LinearLayout anchorUserView;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final BaseRoundImageView ivAnchorFace;

  @NonNull
  public final BaseRoundImageView ivMyFace;

  @NonNull
  public final LinearLayout llMyCountry;

  @NonNull
  public final ImageView myCountryIv;

  @NonNull
  public final LinearLayout myInfoView;

  @NonNull
  public final TextView myNameTv;

  @NonNull
  public final ConstraintLayout searchResultLayout;

  @NonNull
  public final TextView tvMyCountry;

  /**
   * Receives every view bind found; rootView and searchResultLayout are the same ConstraintLayout.
   */
  public SearchResultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView anchorCountryIv, @NonNull TextView anchorCountryTv,
      @NonNull LinearLayout anchorCountryView, @NonNull TextView anchorNameTv,
      @NonNull LinearLayout anchorUserView, @NonNull TextView connectTv,
      @NonNull BaseRoundImageView ivAnchorFace, @NonNull SVGAImageView ivConnectingHeart,
      @NonNull BaseRoundImageView ivMyFace, @NonNull LinearLayout llMyCountry,
      @NonNull ImageView myCountryIv, @NonNull LinearLayout myInfoView, @NonNull TextView myNameTv,
      @NonNull ConstraintLayout searchResultLayout, @NonNull TextView tvMyCountry) {
    this.rootView = rootView;
    this.anchorCountryIv = anchorCountryIv;
    this.anchorCountryTv = anchorCountryTv;
    this.anchorCountryView = anchorCountryView;
    this.anchorNameTv = anchorNameTv;
    this.anchorUserView = anchorUserView;
    this.connectTv = connectTv;
    this.ivAnchorFace = ivAnchorFace;
    this.ivMyFace = ivMyFace;
    this.llMyCountry = llMyCountry;
    this.myCountryIv = myCountryIv;
    this.myInfoView = myInfoView;
    this.myNameTv = myNameTv;
    this.searchResultLayout = searchResultLayout;
    this.tvMyCountry = tvMyCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Must be given the root of this layout itself, not a parent of it, because the root is cast
   * directly and the children are searched beneath it.
   */
  @NonNull
  public static SearchResultLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first failed lookup ends the block with id still naming it, so order decides what is
    // reported. If connect_tv and tv_my_country are both absent, connect_tv is named because it is
    // checked first.
    missingId: {
      id = R.id.anchor_country_iv;
      ImageView anchorCountryIv = ViewBindings.findChildViewById(rootView, id);
      if (anchorCountryIv == null) {
        break missingId;
      }

      id = R.id.anchor_country_tv;
      TextView anchorCountryTv = ViewBindings.findChildViewById(rootView, id);
      if (anchorCountryTv == null) {
        break missingId;
      }

      id = R.id.anchor_country_view;
      // The expected type is checked only by the cast at assignment, so an id on a view of another
      // type throws ClassCastException rather than the missing-view error.
      LinearLayout anchorCountryView = ViewBindings.findChildViewById(rootView, id);
      if (anchorCountryView == null) {
        break missingId;
      }

      id = R.id.anchor_name_tv;
      TextView anchorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (anchorNameTv == null) {
        break missingId;
      }

      id = R.id.anchor_user_view;
      LinearLayout anchorUserView = ViewBindings.findChildViewById(rootView, id);
      if (anchorUserView == null) {
        break missingId;
      }

      id = R.id.connect_tv;
      TextView connectTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.iv_anchor_face;
      // The found view must be a BaseRoundImageView; a plain ImageView with this id fails the
      // cast.
      BaseRoundImageView ivAnchorFace = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorFace == null) {
        break missingId;
      }

      id = R.id.iv_connecting_heart;
      SVGAImageView ivConnectingHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectingHeart == null) {
        break missingId;
      }

      id = R.id.iv_my_face;
      BaseRoundImageView ivMyFace = ViewBindings.findChildViewById(rootView, id);
      if (ivMyFace == null) {
        break missingId;
      }

      id = R.id.ll_my_country;
      LinearLayout llMyCountry = ViewBindings.findChildViewById(rootView, id);
      if (llMyCountry == null) {
        break missingId;
      }

      id = R.id.my_country_iv;
      ImageView myCountryIv = ViewBindings.findChildViewById(rootView, id);
      if (myCountryIv == null) {
        break missingId;
      }

      id = R.id.my_info_view;
      LinearLayout myInfoView = ViewBindings.findChildViewById(rootView, id);
      if (myInfoView == null) {
        break missingId;
      }

      id = R.id.my_name_tv;
      TextView myNameTv = ViewBindings.findChildViewById(rootView, id);
      if (myNameTv == null) {
        break missingId;
      }

      // No lookup is made here: the root itself serves as searchResultLayout, so the cast requires
      // the root to be a ConstraintLayout.
      ConstraintLayout searchResultLayout = (ConstraintLayout) rootView;

      id = R.id.tv_my_country;
      TextView tvMyCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCountry == null) {
        break missingId;
      }

      // The root is cast again as rootView, so rootView and searchResultLayout always refer to one
      // object.
      return new SearchResultLayoutBinding((ConstraintLayout) rootView, anchorCountryIv,
          anchorCountryTv, anchorCountryView, anchorNameTv, anchorUserView, connectTv,
          ivAnchorFace, ivConnectingHeart, ivMyFace, llMyCountry, myCountryIv, myInfoView, myNameTv,
          searchResultLayout, tvMyCountry);
    }
    // Only reachable through a break, with id set to the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
