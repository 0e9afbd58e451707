/*
 * View binding of the host profile header (layout layout_anchor_header_view): avatar, nickname, ID,
 * online dot, tags, and the follow and message buttons.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obnotro.boob.R;
import com.zalreria.traditional.view.BaseRoundImageView;

/**
 * Holds nine required child views and the ConstraintLayout root; every field is non-null because
 * bind throws before constructing if any view is absent.
 */
public final class LayoutAnchorHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cltAnchorFollow;

  @NonNull
  public final BaseRoundImageView ivAnchorAvatar;

  @NonNull
  public final ImageView ivAnchorFollow;

  @NonNull
  public final ImageView ivAnchorOnline;

  @NonNull
  public final LinearLayout lltAnchorMessageFrame;

  @NonNull
  public final RecyclerView rvAnchorTags;

  @NonNull
  public final TextView tvAnchorFollow;

  @NonNull
  public final TextView tvAnchorId;

  @NonNull
  public final TextView tvAnchorNickname;

  private LayoutAnchorHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cltAnchorFollow, @NonNull BaseRoundImageView ivAnchorAvatar,
      @NonNull ImageView ivAnchorFollow, @NonNull ImageView ivAnchorOnline,
      @NonNull LinearLayout lltAnchorMessageFrame, @NonNull RecyclerView rvAnchorTags,
      @NonNull TextView tvAnchorFollow, @NonNull TextView tvAnchorId,
      @NonNull TextView tvAnchorNickname) {
    this.rootView = rootView;
    this.cltAnchorFollow = cltAnchorFollow;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivAnchorFollow = ivAnchorFollow;
    this.ivAnchorOnline = ivAnchorOnline;
    this.lltAnchorMessageFrame = lltAnchorMessageFrame;
    this.rvAnchorTags = rvAnchorTags;
    this.tvAnchorFollow = tvAnchorFollow;
    this.tvAnchorId = tvAnchorId;
    this.tvAnchorNickname = tvAnchorNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up children in a fixed order: follow frame, avatar, follow icon, online dot, message
   * frame, tags list, follow text, ID text, nickname. The first one not found stops the search, so
   * only that id is reported even if later ones are missing too.
   */
  @NonNull
  public static LayoutAnchorHeaderViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that failed,
    // for the error message.
    int id;
    // Each null result leaves the block through break missingId; the success path returns inside
    // it, so the code after the block runs only after such a break.
    missingId: {
      id = R.id.clt_anchor_follow;
      ConstraintLayout cltAnchorFollow = ViewBindings.findChildViewById(rootView, id);
      if (cltAnchorFollow == null) {
        break missingId;
      }
      id = R.id.iv_anchor_avatar;
      // The result is typed as BaseRoundImageView; a view of another type at this id throws
      // ClassCastException at the assignment instead of reaching the missing-id path.
      BaseRoundImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }
      id = R.id.iv_anchor_follow;
      ImageView ivAnchorFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorFollow == null) {
        break missingId;
      }
      id = R.id.iv_anchor_online;
      ImageView ivAnchorOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorOnline == null) {
        break missingId;
      }
      id = R.id.llt_anchor_message_frame;
      LinearLayout lltAnchorMessageFrame = ViewBindings.findChildViewById(rootView, id);
      if (lltAnchorMessageFrame == null) {
        break missingId;
      }
      id = R.id.rv_anchor_tags;
      // bind only finds this list; no adapter or layout manager is set here.
      RecyclerView rvAnchorTags = ViewBindings.findChildViewById(rootView, id);
      if (rvAnchorTags == null) {
        break missingId;
      }
      id = R.id.tv_anchor_follow;
      TextView tvAnchorFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorFollow == null) {
        break missingId;
      }
      id = R.id.tv_anchor_id;
      TextView tvAnchorId = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorId == null) {
        break missingId;
      }
      id = R.id.tv_anchor_nickname;
      TextView tvAnchorNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorNickname == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after all children were found; a root of another
      // type throws ClassCastException here.
      return new LayoutAnchorHeaderViewBinding((ConstraintLayout) rootView, cltAnchorFollow, ivAnchorAvatar, ivAnchorFollow,
          ivAnchorOnline, lltAnchorMessageFrame, rvAnchorTags,
          tvAnchorFollow, tvAnchorId, tvAnchorNickname);
    }
    // Turns the failing integer id into its resource name, so the message names the view, such as
    // tv_anchor_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
