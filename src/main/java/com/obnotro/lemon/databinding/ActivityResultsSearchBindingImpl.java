/*
 * Binds the search-results layout, whose root is a FrameLayout, using an 11-id table and a
 * 12-entry array from mapBindings. The connect_success_view slot is turned into its own
 * SearchResultLayoutBinding before it reaches the superclass, while the other slots are cast to
 * plain views. The layout has no variables, so setVariable stores nothing, onFieldChange never
 * requests a rebind, and executeBindings only clears mDirtyFlags.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityResultsSearchBindingImpl extends ActivityResultsSearchBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Because no included layouts are registered, connect_success_view is found as an ordinary
        // id and is bound separately in the constructor.
        includedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.connect_success_view, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.connecting_view, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.lottie_searching, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_random_avatar, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.random_user_header_view, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.connect_status_tv, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.match_queue_ll, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.search_index_tv, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_close, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.balance_ll, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.diamond_balance_tv, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ActivityResultsSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds));
    }
    public ActivityResultsSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, from slot 10, balance_ll, to slot 8,
        // search_index_tv. The slot 1 view is passed to SearchResultLayoutBinding.bind when
        // present; if the layout lacks it, the child binding is null rather than causing a
        // failure.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (bindings[1] != null) ? com.obnotro.lemon.databinding.SearchResultLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.zalreria.traditional.view.BaseRoundImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, and it stays set until executeBindings clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }





    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only the dirty bits are reset, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
