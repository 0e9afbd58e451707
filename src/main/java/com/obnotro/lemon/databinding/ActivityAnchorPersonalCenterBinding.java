/*
 * Abstract binding of the anchor personal-center layout. Its users read the views under the
 * single-letter names a to k, so only those are kept; the constructor takes every view the Impl
 * passes, in the Impl's order.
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
  public final LayoutAnchorHeaderViewBinding a;

  /** clt_anchor_video_call */
  @NonNull
  public final FrameLayout b;

  /** llt_anchor_price_frame */
  @NonNull
  public final LinearLayout c;

  /** rv_anchor_album */
  @NonNull
  public final RecyclerView d;

  /** rv_anchor_tag_personal */
  @NonNull
  public final RecyclerView e;

  /** tv_anchor_desc_label */
  @NonNull
  public final TextView f;

  /** tv_anchor_price */
  @NonNull
  public final TextView g;

  /** tv_personal_label */
  @NonNull
  public final TextView h;

  /** tv_toolbar_back */
  @NonNull
  public final TextView i;

  /** tv_toolbar_more */
  @NonNull
  public final TextView j;

  /** user_anchor_tv_desc */
  @NonNull
  public final TextView k;

  public ActivityAnchorPersonalCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAnchorHeaderViewBinding anchorHeaderView,
      FrameLayout cltAnchorVideoCall, ImageView ivAnchorVideoCall, ImageView ivDiamond,
      LinearLayout lltAnchorPriceFrame, RecyclerView rvAnchorAlbum,
      RecyclerView rvAnchorTagPersonal, SVGAImageView svgAccept, TextView tvAlbumLabel,
      TextView tvAnchorDescLabel, TextView tvAnchorPrice, TextView tvAnchorVideoCall,
      TextView tvPersonalLabel, TextView tvToolbarBack, TextView tvToolbarMore,
      TextView userAnchorTvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = anchorHeaderView;
    this.b = cltAnchorVideoCall;
    this.c = lltAnchorPriceFrame;
    this.d = rvAnchorAlbum;
    this.e = rvAnchorTagPersonal;
    this.f = tvAnchorDescLabel;
    this.g = tvAnchorPrice;
    this.h = tvPersonalLabel;
    this.i = tvToolbarBack;
    this.j = tvToolbarMore;
    this.k = userAnchorTvDesc;
  }
}
