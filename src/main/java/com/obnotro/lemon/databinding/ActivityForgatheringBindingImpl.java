/*
 * Binds the matching-screen layout to typed views and has no data variables or nested bindings.
 * mapBindings collects the tree into a 13-slot array using sViewsWithIds, and the long constructor
 * passes the slots to ActivityForgatheringBinding. It keeps only the ConstraintLayout root itself.
 * dirtyFlags, under the instance lock, is the only state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;

public class ActivityForgatheringBindingImpl extends ActivityForgatheringBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 come from view ids; slot 0, the root, is found through its binding tag
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.match_top_tips_tv, 2);
        sViewsWithIds.put(R.id.tv_tip, 3);
        sViewsWithIds.put(R.id.random_match_iv, 4);
        sViewsWithIds.put(R.id.match_card_view, 5);
        sViewsWithIds.put(R.id.match_tv_card, 6);
        sViewsWithIds.put(R.id.iv_share_match, 7);
        sViewsWithIds.put(R.id.tv_match_name, 8);
        sViewsWithIds.put(R.id.wave_circle_svg, 9);
        sViewsWithIds.put(R.id.self_head_iv, 10);
        sViewsWithIds.put(R.id.random_head_view, 11);
        sViewsWithIds.put(R.id.iv_back, 12);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Dirty flags; -1 marks every binding dirty until the first execution.
    public long dirtyFlags = -1L;
    public ActivityForgatheringBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is one more than the highest slot, 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityForgatheringBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are used. Arguments follow the parent constructor's order;
        // for example, bindings[5] is match_card_view, passed as a LinearLayout, and bindings[1]
        // is textView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (com.zalreria.traditional.view.BaseRoundImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
