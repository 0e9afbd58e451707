/*
 * Wraps the chat input row with typed fields for the send button, message box, gift, picture, send
 * and translate frames. The static bind method looks up each child by id inside the given root and
 * stops at the first missing one, throwing an exception that names its resource. The root itself
 * serves as both rootView and inputLayout.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnotro.boob.R;

public final class ChatInputLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final FrameLayout giftButton;

  @NonNull
  public final FrameLayout pictureButton;

  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final FrameLayout translateButton;

  public ChatInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonSendMessage,
      @NonNull EditText editTextMessage, @NonNull FrameLayout giftButton,
      @NonNull FrameLayout pictureButton, @NonNull FrameLayout sendLayout,
      @NonNull LinearLayout inputLayout, @NonNull FrameLayout translateButton) {
    this.rootView = rootView;
    this.buttonSendMessage = buttonSendMessage;
    this.editTextMessage = editTextMessage;
    this.giftButton = giftButton;
    this.pictureButton = pictureButton;
    this.sendLayout = sendLayout;
    this.inputLayout = inputLayout;
    this.translateButton = translateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup break to the single error path; id is set before
    // each lookup so it still names the view that failed.
    missingId: {
      id = R.id.buttonSendMessage;
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      FrameLayout giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.picture_button;
      FrameLayout pictureButton = ViewBindings.findChildViewById(rootView, id);
      if (pictureButton == null) {
        break missingId;
      }

      id = R.id.sendLayout;
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the input layout; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout inputLayout = (LinearLayout) rootView;

      id = R.id.translate_button;
      FrameLayout translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      // Reached only when all six child lookups succeeded.
      return new ChatInputLayoutBinding((LinearLayout) rootView, buttonSendMessage, editTextMessage,
          giftButton, pictureButton, sendLayout, inputLayout, translateButton);
    }
    // getResourceName gives the full package:id/name form, so the message names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
