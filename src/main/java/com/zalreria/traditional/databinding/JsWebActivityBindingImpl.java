/*
 * Binding of js_web_activity (the web screen); the views are found by id.
 */
package com.zalreria.traditional.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;
import com.zalreria.traditional.view.BridgeWebView;
import com.zalreria.traditional.view.WebStatusView;

public class JsWebActivityBindingImpl extends JsWebActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // No layout is included here as a data binding.
    sIncludes = null;
    // Gives each view with an id its slot in the bindings array. Slot 0 is the root, so there are
    // 5 slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.webview, 3);
    sViewsWithIds.put(R.id.loading_view, 4);
  }

  @NonNull
  public final LinearLayout mboundView0;

  /**
   * -1 marks everything dirty until the constructor's invalidateAll sets the single flag bit.
   */
  public long mDirtyFlags = -1L;

  public JsWebActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public JsWebActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The title bar (web_title_bar) is a plain view binding, bound from its included root.
    super(bindingComponent, root, 0, (FrameLayout) bindings[2], (WebStatusView) bindings[4],
        WebTitleBarBinding.bind((View) bindings[1]), (BridgeWebView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The layout tag is no longer needed once the views are mapped, so it is cleared; setRootTag
    // then tags the root for this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One flag bit is enough because there are no variables; requestRebind leads to
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true until executeBindings clears the flag.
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
    // No observable field is bound, so no change ever asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There is nothing to bind; clearing the flag ends the pending state.
      mDirtyFlags = 0;
    }
  }
}
