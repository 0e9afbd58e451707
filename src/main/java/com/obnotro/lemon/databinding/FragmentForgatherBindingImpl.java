/*
 * Concrete binding for the forgather fragment layout, with a FrameLayout root and eleven
 * id-matched views. The one-argument constructor asks mapBindings for a twelve-slot array with the
 * root at slot 0, then casts each slot to its view type and passes the views to the base
 * constructor in its parameter order. setVariable accepts one variable id but no fields are
 * observed, so the dirty flags only record that a rebind is pending.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalreria.traditional.view.BaseRoundImageView;
import com.obnotro.boob.R;
import com.obnotro.lemon.embassy.lsearching.function.ForgatherViewModel;
import com.youth.banner.Banner;

public class FragmentForgatherBindingImpl extends FragmentForgatherBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run from 1 to 11, so with the root at 0 the bindings array needs 12 entries.
    sViewsWithIds.put(R.id.texture_view_front_camera, 1);
    sViewsWithIds.put(R.id.balance_ll, 2);
    sViewsWithIds.put(R.id.tv_balance_diamond, 3);
    sViewsWithIds.put(R.id.flt_call_remind, 4);
    sViewsWithIds.put(R.id.tv_tip, 5);
    sViewsWithIds.put(R.id.clt_btn_match, 6);
    sViewsWithIds.put(R.id.iv_share_match, 7);
    sViewsWithIds.put(R.id.tv_btn_let_go, 8);
    sViewsWithIds.put(R.id.banner, 9);
    sViewsWithIds.put(R.id.match_tv_card, 10);
    sViewsWithIds.put(R.id.iv_random_avatar, 11);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout mboundView0;

  public FragmentForgatherBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public FragmentForgatherBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to fit the alphabetical parameters: texture_view_front_camera sits at
    // slot 1 but is the eighth argument, and balance_ll at slot 2 is the first; a view whose
    // layout type differs from its cast throws ClassCastException here.
    super(bindingComponent, root, 0, (LinearLayout) bindings[2], (Banner) bindings[9], (ConstraintLayout) bindings[6], (FrameLayout) bindings[4], (BaseRoundImageView) bindings[11], (ImageView) bindings[7], (TextView) bindings[10], (TextureView) bindings[1], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[5]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x2, overwriting the -1 from construction; executeBindings later resets it
      // to 0.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 4 is taken as a ForgatherViewModel; other ids report false.
    if (4 == variableId) {
      setViewModel((ForgatherViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ForgatherViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // The local field count is 0, so there is never an observed field to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole bind pass, since no view here is written from data.
      this.mDirtyFlags = 0;
    }
  }
}
