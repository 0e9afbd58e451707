/*
 * Binds the splash layout by mapping splash_iv_logo and splash_tv_app_name into slots 1 and 2 of a
 * 3-entry array, with the root ConstraintLayout in slot 0. After the views go to the superclass,
 * invalidateAll marks the binding dirty and requests a rebind whose executeBindings only clears
 * mDirtyFlags. setVariable recognises id 22 for a SplashPageViewModel but keeps nothing.
 */
package com.obnotro.lemon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.splash_iv_logo, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.splash_tv_app_name, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    public ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the logo ImageView and slot 2 the app-name TextView, matching the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stays set until executeBindings runs, so hasPendingBindings returns true
                // right after construction.
                mDirtyFlags = 0x2L;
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
        // 22 is the binding variable id of the view model
        if (22 == variableId) {
            // Any non-null value that is not a SplashPageViewModel throws ClassCastException.
            setViewModel((com.obnotro.lemon.embassy.startpage.SplashPageViewModel) variable);
        }
        else {
            // Ids other than 22 return false, so the caller learns this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the view model leaves mDirtyFlags unchanged and requests no rebind.
     */
    public void setViewModel(@Nullable com.obnotro.lemon.embassy.startpage.SplashPageViewModel ViewModel) {
        // not used, ignore
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
