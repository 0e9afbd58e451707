/*
 * Binds the login screen. Seventeen ids get slots 1–17 and mapBindings fills an 18-entry array.
 * These cover the background, logo and app name, the four sign-in option rows with their icons and
 * last-used labels, and the agreement switch and text. The constructor casts the slots into the
 * base class's fields and keeps slot 0 as rootLayout. setVariable recognises one variable id and
 * routes it to setModel. The dirty word only records that a pass is due, and executeBindings
 * clears it.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLoginAppBindingImpl extends ActivityLoginAppBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.login_iv_background, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_login_app_logo, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_login_app_name, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.llt_login_app_gg, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_icon_google, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_the_last_gg, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.llt_login_app_fb, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_iv_ic_facebook, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_the_last_fb, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.llt_login_app_account, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_account, 11);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_the_last_account, 12);
        sViewsWithIds.put(com.obnotro.boob.R.id.llt_login_app_visitor, 13);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_last_visitor, 14);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_fl_agreement_switch, 15);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_agreement_switch, 16);
        sViewsWithIds.put(com.obnotro.boob.R.id.login_tv_agreement, 17);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityLoginAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest slot, 17, plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18
                , sIncludes, sViewsWithIds));
    }
    public ActivityLoginAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the account icon from slot 11 first because its order follows its own
        // signature. Keep these slot numbers in step with the static table when views are added.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.FrameLayout) bindings[15]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 rather than 0x1. Any nonzero value makes hasPendingBindings return
                // true, and executeBindings clears every bit regardless.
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
        // variable id 6 holds the LoginAppViewModel
        if (6 == variableId) {
            // The cast throws ClassCastException if another type arrives under this id; null
            // passes the cast.
            setModel((com.obnotro.lemon.embassy.signin.LoginAppViewModel) variable);
        }
        else {
            // Any other id is reported as not set, telling the caller this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Leaves mDirtyFlags untouched, so handing over a model schedules no new pass.
     */
    public void setModel(@Nullable com.obnotro.lemon.embassy.signin.LoginAppViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered in the super call, no field change can require a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expression reads the model, so clearing the flags is all a pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
