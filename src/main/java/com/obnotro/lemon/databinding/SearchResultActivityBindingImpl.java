/*
 * Binds the search result screen layout through androidx data binding with no variables or
 * expressions. The constructor maps views by id into a slot array, passes them to the base class,
 * wraps the included result view in its own binding and schedules one rebind. The dirty-flag
 * methods then only track whether that rebind has run.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;

public class SearchResultActivityBindingImpl extends SearchResultActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is given a slot in the bindings array; slot 0 is left for the root FrameLayout.
        sViewsWithIds.put(R.id.connect_success_view, 1);
        sViewsWithIds.put(R.id.connecting_view, 2);
        sViewsWithIds.put(R.id.search_ing_svg, 3);
        sViewsWithIds.put(R.id.random_user_header_view, 4);
        sViewsWithIds.put(R.id.connect_status_tv, 5);
        sViewsWithIds.put(R.id.match_queue_ll, 6);
        sViewsWithIds.put(R.id.search_index_tv, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
        sViewsWithIds.put(R.id.balance_ll, 9);
        sViewsWithIds.put(R.id.diamond_balance_tv, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public SearchResultActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, with the root in slot 0 and the ten mapped views in
        // slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public SearchResultActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is turned into a SearchResultLayoutBinding only when present. An absent view
        // gives null, while a present one lacking any required child throws NullPointerException
        // from bind.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (bindings[1] != null) ? com.obnotro.lemon.databinding.SearchResultLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root, so the binding can later be recovered from
        // that view.
        setRootTag(root);
        // Field initializers ran when super returned, so mDirtyFlags is all ones here.
        // invalidateAll narrows it to the single bit 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist to apply, so running the bindings only clears the flags, after
            // which hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
