/*
 * Abstract binding of the "log in to keep your account" page: logo, app name and the Google,
 * Facebook and later buttons.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type with five final view fields, each set once by the subclass constructor from the views
 * it maps.
 */
public abstract class FragmentSettingLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bindIvLogo;

  @NonNull
  public final TextView bindTvAppName;

  @NonNull
  public final LinearLayout btnFacebook;

  @NonNull
  public final LinearLayout btnGoogle;

  @NonNull
  public final TextView btnLoginLater;

  /**
   * Parameters come in alphabetical order of field name, not in the order the views are found, so
   * the subclass must reorder slots; for example, btnFacebook is passed from slot 4 and btnGoogle
   * from slot 3.
   */
  public FragmentSettingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bindIvLogo, TextView bindTvAppName, LinearLayout btnFacebook,
      LinearLayout btnGoogle, TextView btnLoginLater) {
    // _localFieldCount is the number of observable fields tracked; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bindIvLogo = bindIvLogo;
    this.bindTvAppName = bindTvAppName;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLoginLater = btnLoginLater;
  }
}
