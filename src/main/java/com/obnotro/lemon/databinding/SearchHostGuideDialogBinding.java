/*
 * Gives typed access to a message text and an OK text under the FrameLayout root of
 * search_host_guide_dialog. The inflate overloads inflate the layout and delegate to bind, which
 * finds both children or throws.
 */
package com.obnotro.lemon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnotro.boob.R;

public final class SearchHostGuideDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dialogMsgTv;

  @NonNull
  public final TextView dialogOkTv;

  public SearchHostGuideDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogMsgTv, @NonNull TextView dialogOkTv) {
    this.rootView = rootView;
    this.dialogMsgTv = dialogMsgTv;
    this.dialogOkTv = dialogOkTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHostGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHostGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.search_host_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHostGuideDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // dialog_msg_tv is checked before dialog_ok_tv, so when both are missing the exception names
    // dialog_msg_tv.
    missingId: {
      id = R.id.dialog_msg_tv;
      TextView dialogMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsgTv == null) {
        break missingId;
      }

      id = R.id.dialog_ok_tv;
      TextView dialogOkTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkTv == null) {
        break missingId;
      }

      // Casting requires the root to be a FrameLayout.
      return new SearchHostGuideDialogBinding((FrameLayout) rootView, dialogMsgTv, dialogOkTv);
    }
    // id holds the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
