/*
 * Binds the account login input dialog, which has no variables. Five view ids map to slots 1 to 5,
 * and mapBindings gathers them into a six-slot array whose slot 0 becomes rootLayout. The
 * constructor passes the views to the abstract base in parameter order. One dirty-flag word,
 * guarded by the instance lock, records whether a binding pass is pending.
 */
package com.obnotro.lemon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogAccountLoginInputBindingImpl extends DialogAccountLoginInputBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot index read by the constructor; for example, et_password at 3
        // becomes the second EditText argument, bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.ll_dialog_background, 1);
        sViewsWithIds.put(com.obnotro.boob.R.id.et_account, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.et_password, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_account_cancel, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_account_ok, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogAccountLoginInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the ConstraintLayout root at 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogAccountLoginInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the base constructor order (account, password, background, cancel, ok);
        // changing an index here without changing the table binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so all fields exist before a rebind is requested; it also replaces the
        // all-ones starting value.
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
        // Returns true for any id, without storing a value.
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
            // Clearing the flags completes the pass, so hasPendingBindings reads false afterwards.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
