/*
 * Binding of fragment_setting_login; the views are found by id.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;

/**
 * Has no variables or expressions, so beyond finding the five views once, each rebind only clears
 * the dirty flag.
 */
public class FragmentSettingLoginBindingImpl extends FragmentSettingLoginBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The five ids take slots 1 to 5 in the order listed; with the root in slot 0, the array below
    // needs 6 entries.
    sViewsWithIds.put(R.id.bind_iv_logo, 1);
    sViewsWithIds.put(R.id.bind_tv_app_name, 2);
    sViewsWithIds.put(R.id.btn_google, 3);
    sViewsWithIds.put(R.id.btn_facebook, 4);
    sViewsWithIds.put(R.id.btn_login_later, 5);
  }

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Every bit is set at first, so the binding reports pending work until invalidateAll narrows it
   * to bit 0.
   */
  public long mDirtyFlags = -1L;

  public FragmentSettingLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentSettingLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's order: btnFacebook gets slot 4 and btnGoogle gets
    // slot 3, matching the id table above; swapping them would bind each field to the other
    // button.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2],
        (LinearLayout) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[5]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the binding tag the layout put on the root, which mapBindings has already read.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules its first pass, which has nothing to write.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for a later frame instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 20 is settingLoginViewModel; no view is bound to it.
    return 20 == variableId;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are tracked, since the local field count passed up is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    // With no expressions to write into views, executing only marks the binding clean.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
