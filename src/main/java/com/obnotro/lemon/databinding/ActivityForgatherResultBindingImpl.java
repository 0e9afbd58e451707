/*
 * Binds the match-result layout to typed views and has no data variables. mapBindings collects the
 * tree into a 12-slot array using sViewsWithIds. The long constructor then passes those slots to
 * ActivityForgatherResultBinding, wrapping slot 1 as a SearchResultLayoutBinding. The only state
 * is dirtyFlags, held under the instance lock: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;

public class ActivityForgatherResultBindingImpl extends ActivityForgatherResultBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 come from view ids; slot 0, the root, is not listed and is found through
        // its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.connect_success_view, 1);
        sViewsWithIds.put(R.id.connecting_view, 2);
        sViewsWithIds.put(R.id.lottie_searching, 3);
        sViewsWithIds.put(R.id.iv_random_avatar, 4);
        sViewsWithIds.put(R.id.random_user_header_view, 5);
        sViewsWithIds.put(R.id.connect_status_tv, 6);
        sViewsWithIds.put(R.id.match_queue_ll, 7);
        sViewsWithIds.put(R.id.search_index_tv, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.balance_ll, 10);
        sViewsWithIds.put(R.id.diamond_balance_tv, 11);
    }
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    // Dirty flags; -1 marks every binding dirty until the first execution.
    public long dirtyFlags = -1L;
    public ActivityForgatherResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is one more than the highest slot, 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityForgatherResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are used. Arguments follow the parent constructor's order;
        // for example, bindings[10] is balance_ll and bindings[11] is diamond_balance_tv. Slot 1
        // becomes null if its view is missing.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , bindings[1] != null ? com.obnotro.lemon.databinding.SearchResultLayoutBinding.bind((View) bindings[1]) : null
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
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests a rebind and replaces the initial -1 flags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id reports true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so execution only clears the flags and ends pending
            // status.
            dirtyFlags = 0;
        }
    }
}
