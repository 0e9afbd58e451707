/*
 * Binding of js_web_fragment (a web page in a fragment); the views are found by id.
 */
package com.zalreria.traditional.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;
import com.zalreria.traditional.view.BridgeWebView;
import com.zalreria.traditional.view.WebStatusView;

/**
 * Binds a layout with a FrameLayout root, the web view and the status view. It declares no
 * variables and observes no fields, so binding only clears the dirty flag.
 */
public class JsWebFragmentBindingImpl extends JsWebFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The values 1 and 2 are the slots mapBindings fills for these ids in the bindings array. The
    // constructor reads webview from slot 1 and statusView from slot 2; slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webview, 1);
    sViewsWithIds.put(R.id.status_view, 2);
  }

  @NonNull
  public final FrameLayout mboundView0;

  public long mDirtyFlags = -1L;

  public JsWebFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the length of the bindings array: the root plus the two views looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public JsWebFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (WebStatusView) bindings[2], (BridgeWebView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // mapBindings found the views through their tags. The root's layout tag is cleared here before
    // setRootTag marks the root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One dirty bit is enough because nothing else can change. requestRebind schedules
      // executeBindings, which clears the bit again.
      mDirtyFlags = 0x1L;
    }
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
    // The layout declares no variable.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // The local field count is 0, so no observed field exists and no change ever asks for a
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is written into the views. Only the pending state is reset, so hasPendingBindings
      // turns false.
      mDirtyFlags = 0;
    }
  }
}
