/*
 * Abstract base holding the join-room video screen's views as final public fields. These cover the
 * video containers, the call timer, the message list and input, the gift, translate and send
 * buttons, the leave-room overlay and the user header. A subclass resolves the views from the
 * inflated layout and supplies them in the constructor's positional order. The base constructor
 * runs before any field is set, as Java requires.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.obnotro.lemon.room.ui.OnRoomRecyclerView;

public abstract class ActivityJoinRoomVideoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bigVideoViewContainer;

  /**
   * A Chronometer counts elapsed time itself once started, so callers start, stop and reset it
   * rather than writing text into it.
   */
  @NonNull
  public final Chronometer callRecordTimes;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final ImageView giftTv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView leaveRoomEndIv;

  @NonNull
  public final LinearLayout leaveRoomWarpView;

  @NonNull
  public final LinearLayout llMsgAreaView;

  @NonNull
  public final LinearLayout llMsgInputView;

  @NonNull
  public final LinearLayout llMsgView;

  /**
   * Typed as the app's OnRoomRecyclerView, so that class's own methods are reachable here without
   * a cast.
   */
  @NonNull
  public final OnRoomRecyclerView rvRoomMsg;

  @NonNull
  public final TextView rvTag;

  @NonNull
  public final FrameLayout smallVideoViewContainer;

  @NonNull
  public final SVGAImageView svgLeaveRoom;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final ImageView translationBtn;

  @NonNull
  public final TextView tvLeaveRoom;

  @NonNull
  public final ImageView tvMsgSend;

  @NonNull
  public final ImageView userFaceIv;

  @NonNull
  public final TextView userNickTv;

  @NonNull
  public final View viewKeyboard;

  /**
   * Twenty-three views arrive in this fixed order. Most neighbours share a type, so a swapped
   * argument compiles and only shows up as the wrong view behind a field.
   */
  public ActivityJoinRoomVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bigVideoViewContainer, Chronometer callRecordTimes, EditText etMsg,
      TextView followTv, ImageView giftTv, ImageView ivClose, ImageView leaveRoomEndIv,
      LinearLayout leaveRoomWarpView, LinearLayout llMsgAreaView, LinearLayout llMsgInputView,
      LinearLayout llMsgView, LinearLayout sltSmallVideoWrap, OnRoomRecyclerView rvRoomMsg,
      TextView rvTag, FrameLayout smallVideoViewContainer, SVGAImageView svgLeaveRoom,
      SVGAImageView svgaImage, ImageView translationBtn, TextView tvLeaveRoom, ImageView tvMsgSend,
      ImageView userFaceIv, TextView userNickTv, View viewKeyboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigVideoViewContainer = bigVideoViewContainer;
    this.callRecordTimes = callRecordTimes;
    this.etMsg = etMsg;
    this.followTv = followTv;
    this.giftTv = giftTv;
    this.ivClose = ivClose;
    this.leaveRoomEndIv = leaveRoomEndIv;
    this.leaveRoomWarpView = leaveRoomWarpView;
    this.llMsgAreaView = llMsgAreaView;
    this.llMsgInputView = llMsgInputView;
    this.llMsgView = llMsgView;
    this.rvRoomMsg = rvRoomMsg;
    this.rvTag = rvTag;
    this.smallVideoViewContainer = smallVideoViewContainer;
    this.svgLeaveRoom = svgLeaveRoom;
    this.svgaImage = svgaImage;
    this.translationBtn = translationBtn;
    this.tvLeaveRoom = tvLeaveRoom;
    this.tvMsgSend = tvMsgSend;
    this.userFaceIv = userFaceIv;
    this.userNickTv = userNickTv;
    this.viewKeyboard = viewKeyboard;
  }
}
