/*
 * Gives typed access to the children of the room_video_invite_dialog layout: a title, an avatar,
 * an action label and a close icon under a FrameLayout root. Both inflate overloads inflate that
 * layout and pass the root to bind. bind can also be called on a root inflated elsewhere. It looks
 * up every required child and builds the instance, whose fields are set once.
 */
package com.obnotro.lemon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnotro.boob.R;

public final class RoomVideoInviteDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final ImageView closeDialogIv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  public RoomVideoInviteDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView actionTv,
      @NonNull ImageView closeDialogIv, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout msgWrapView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.closeDialogIv = closeDialogIv;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomVideoInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomVideoInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.room_video_invite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomVideoInviteDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out with id still naming that view. For example, if iv_avatar is
    // absent, action_tv and close_dialog_iv pass, id stays at iv_avatar and the error names it.
    missingId: {
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.close_dialog_iv;
      ImageView closeDialogIv = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogIv == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.msg_wrap_view;
      RelativeLayout msgWrapView = ViewBindings.findChildViewById(rootView, id);
      if (msgWrapView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new RoomVideoInviteDialogBinding((FrameLayout) rootView, actionTv, closeDialogIv,
          ivAvatar, msgWrapView, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
