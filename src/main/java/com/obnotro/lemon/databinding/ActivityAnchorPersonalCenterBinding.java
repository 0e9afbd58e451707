/*
 * Abstract binding of the anchor personal-center layout. Only the views its users read are kept;
 * the constructor takes every view the Impl passes, in the Impl's order.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityAnchorPersonalCenterBinding extends ViewDataBinding {
  /** anchor_header_view */
  @NonNull
  public final LayoutAnchorHeaderViewBinding anchorHeaderView;

  /** clt_anchor_video_call */
  @NonNull
  public final FrameLayout cltAnchorVideoCall;

  /** llt_anchor_price_frame */
  @NonNull
  public final LinearLayout lltAnchorPriceFrame;

  /** rv_anchor_album */
  @NonNull
  public final RecyclerView rvAnchorAlbum;

  /** rv_anchor_tag_personal */
  @NonNull
  public final RecyclerView rvAnchorTagPersonal;

  /** tv_anchor_desc_label */
  @NonNull
  public final TextView tvAnchorDescLabel;

  /** tv_anchor_price */
  @NonNull
  public final TextView tvAnchorPrice;

  /** tv_personal_label */
  @NonNull
  public final TextView tvPersonalLabel;

  /** tv_toolbar_back */
  @NonNull
  public final TextView tvToolbarBack;

  /** tv_toolbar_more */
  @NonNull
  public final TextView tvToolbarMore;

  /** user_anchor_tv_desc */
  @NonNull
  public final TextView userAnchorTvDesc;

  /**
   * Arguments are positional: eight are TextViews, two ImageViews and two RecyclerViews, so
   * reordering parameters without reordering the Impl's call still compiles but puts the wrong
   * view in a field. ivAnchorVideoCall, ivDiamond, svgAccept, tvAlbumLabel and tvAnchorVideoCall
   * are taken and dropped; to use one, add a field and assign it below.
   */
  public ActivityAnchorPersonalCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAnchorHeaderViewBinding anchorHeaderView,
      FrameLayout cltAnchorVideoCall, ImageView ivAnchorVideoCall, ImageView ivDiamond,
      LinearLayout lltAnchorPriceFrame, RecyclerView rvAnchorAlbum,
      RecyclerView rvAnchorTagPersonal, SVGAImageView svgAccept, TextView tvAlbumLabel,
      TextView tvAnchorDescLabel, TextView tvAnchorPrice, TextView tvAnchorVideoCall,
      TextView tvPersonalLabel, TextView tvToolbarBack, TextView tvToolbarMore,
      TextView userAnchorTvDesc) {
    // ViewDataBinding is built first with the root and the count of observed local fields the Impl
    // gives; only then are the fields set.
    super(_bindingComponent, _root, _localFieldCount);
    // anchorHeaderView is the binding of an included header layout, so the header's views are read
    // as that binding's own fields.
    this.anchorHeaderView = anchorHeaderView;
    this.cltAnchorVideoCall = cltAnchorVideoCall;
    this.lltAnchorPriceFrame = lltAnchorPriceFrame;
    this.rvAnchorAlbum = rvAnchorAlbum;
    this.rvAnchorTagPersonal = rvAnchorTagPersonal;
    this.tvAnchorDescLabel = tvAnchorDescLabel;
    this.tvAnchorPrice = tvAnchorPrice;
    this.tvPersonalLabel = tvPersonalLabel;
    this.tvToolbarBack = tvToolbarBack;
    this.tvToolbarMore = tvToolbarMore;
    this.userAnchorTvDesc = userAnchorTvDesc;
  }
}
