/*
 * View binding of the profile page's login button (layout item_my_self_btn_login), included in
 * fragment_my_self.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obnotro.boob.R;

/**
 * Holds the root FrameLayout and its login TextView once bind has checked the tree.
 */
public final class ItemMySelfBtnLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loginButton;

  private ItemMySelfBtnLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView loginButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the login_button child under rootView, then casts the root itself to FrameLayout, so
   * a root of any other type throws ClassCastException.
   */
  @NonNull
  public static ItemMySelfBtnLoginBinding bind(@NonNull View rootView) {
    int id = R.id.login_button;
    TextView loginButton = ViewBindings.findChildViewById(rootView, id);
    // A missing child is reported by its resource name, taken from getResources().getResourceName,
    // in a NullPointerException instead of a half-filled binding being returned.
    if (loginButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemMySelfBtnLoginBinding((FrameLayout) rootView, loginButton);
  }
}
