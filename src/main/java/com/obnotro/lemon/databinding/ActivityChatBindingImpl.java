/*
 * Concrete binding for the chat layout that also manages the included action bar layout as a child
 * binding. Construction maps the view tree into 12 slots, passes them to ActivityChatBinding,
 * links the action bar as a contained binding and marks everything dirty. A change in the action
 * bar sets a dirty bit through onFieldChange. Invalidation, pending checks, execution and
 * lifecycle ownership are each passed on to that child, so both bindings stay in step.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityChatBindingImpl extends ActivityChatBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The root (slot 0) includes chat_actionbar, whose binding lands in slot 3; 12 is the total
    // slot count.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0, new String[] {"chat_actionbar"}, new int[] {3}, new int[] {com.obnotro.boob.R.layout.chat_actionbar});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obnotro.boob.R.id.chat_activity_text_layout, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_rlv, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_list_empty_view, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_video_call_view, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.view_keyboard, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_llt_recharge_area, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_tv_risk_warning, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_tv_recharge_guide, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.chat_svga_image, 11);
  }

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  // Dirty flags; -1 marks every binding dirty until the first execution.
  public long dirtyFlags = -1L;
  public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves slot 0 for the action bar. Slot 3 already holds a
    // ChatActionbarBinding from the include, so it is cast directly. Slot 2 is a plain view that
    // is wrapped with ChatInputLayoutBinding.bind, or becomes null if it is absent.
    super(bindingComponent, root, 1
        , (com.obnotro.lemon.databinding.ChatActionbarBinding) bindings[3]
        , bindings[2] != null ? com.obnotro.lemon.databinding.ChatInputLayoutBinding.bind((View) bindings[2]) : null
        , (com.obnotro.lemon.xoview.AppBlankView) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.FrameLayout) bindings[6]
        , (android.view.View) bindings[7]
        );
    // Links the action bar to this binding so that rebind requests from the child go through this
    // parent.
    setContainedBinding(this.actionbarBinding);
    // textLayout is slot 1, found by its binding tag, so its tag is cleared just like the root's.
    this.textLayout.setTag(null);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets 0x4 rather than 0x1, leaving bit 0x1 to be set by onActionbarChanged.
      dirtyFlags = 0x4L;
    }
    // The child is invalidated too, so both layouts rebind together.
    actionbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the action bar counts as pending here even when this binding's own flags are
    // clear.
    if (actionbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 1 is accepted, as a ChatViewModel; any other id returns false, and a value
    // of another type fails the cast.
    if (1 == variableId) {
      setViewModel((com.obnotro.lemon.embassy.yell.ChatViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.obnotro.lemon.embassy.yell.ChatViewModel ViewModel) {
    // The layout binds no expressions to the view model.
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the action bar binding; any other id is ignored and returns false.
        return onActionbarChanged((com.obnotro.lemon.databinding.ChatActionbarBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onActionbarChanged(com.obnotro.lemon.databinding.ChatActionbarBinding Actionbar, int fieldId) {
    switch (fieldId) {
      // fieldId 0 stands for all properties of the child, so bit 0x1 is set and true reports that
      // the change was taken.
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Runs the action bar's pending bindings after this binding has cleared its own flags.
    executeBindingsOn(actionbarBinding);
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included binding observes the same lifecycle.
    actionbarBinding.setLifecycleOwner(lifecycleOwner);
  }
}
