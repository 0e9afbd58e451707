/*
 * View binding of web_title_bar, the title bar of the web screen: background, back button and
 * title.
 */
package com.zalreria.traditional.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnotro.boob.R;

/**
 * Looks up the title bar's three child views on a FrameLayout root and keeps them for direct
 * access.
 */
public final class WebTitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView titleText;

  private WebTitleBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull View backgroundView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundView = backgroundView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebTitleBarBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, and the lookups stop at the first miss. The error below
    // therefore names the first id that was not found.
    int id = R.id.back_button;
    ImageView backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView != null) {
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          // The cast requires the view passed to bind to be a FrameLayout; any other root type
          // fails here with ClassCastException.
          return new WebTitleBarBinding((FrameLayout) rootView, backButton, backgroundView,
              titleText);
        }
      }
    }
    // This is reached only when a lookup returned null. getResourceName turns the failing id into
    // its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
