/*
 * Maps the join-room video layout onto ActivityJoinRoomVideoBinding. Twenty-three view ids get
 * slots 1–23, and mapBindings walks the inflated root and fills a 24-entry array. The second
 * constructor casts each entry into the base fields and keeps slot 0, the root FrameLayout, in a
 * field of its own. The only binding state is mDirtyFlags: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it under the same lock.
 */
package com.obnotro.lemon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityJoinRoomVideoBindingImpl extends ActivityJoinRoomVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obnotro.boob.R.id.big_video_view_container, 1);
        // Slot 2 is what the base constructor receives as its sltSmallVideoWrap argument.
        sViewsWithIds.put(com.obnotro.boob.R.id.llt_small_video_wrap, 2);
        sViewsWithIds.put(com.obnotro.boob.R.id.small_video_view_container, 3);
        sViewsWithIds.put(com.obnotro.boob.R.id.call_record_times, 4);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_face_iv, 5);
        sViewsWithIds.put(com.obnotro.boob.R.id.user_nick_tv, 6);
        sViewsWithIds.put(com.obnotro.boob.R.id.follow_tv, 7);
        sViewsWithIds.put(com.obnotro.boob.R.id.rv_tag, 8);
        sViewsWithIds.put(com.obnotro.boob.R.id.iv_close, 9);
        sViewsWithIds.put(com.obnotro.boob.R.id.ll_msg_view, 10);
        sViewsWithIds.put(com.obnotro.boob.R.id.rv_room_msg, 11);
        sViewsWithIds.put(com.obnotro.boob.R.id.ll_msg_area_view, 12);
        sViewsWithIds.put(com.obnotro.boob.R.id.gift_tv, 13);
        sViewsWithIds.put(com.obnotro.boob.R.id.ll_msg_input_view, 14);
        sViewsWithIds.put(com.obnotro.boob.R.id.et_msg, 15);
        sViewsWithIds.put(com.obnotro.boob.R.id.translation_btn, 16);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_msg_send, 17);
        sViewsWithIds.put(com.obnotro.boob.R.id.view_keyboard, 18);
        sViewsWithIds.put(com.obnotro.boob.R.id.svga_image, 19);
        sViewsWithIds.put(com.obnotro.boob.R.id.leave_room_warp_view, 20);
        sViewsWithIds.put(com.obnotro.boob.R.id.leave_room_end_iv, 21);
        sViewsWithIds.put(com.obnotro.boob.R.id.svg_leave_room, 22);
        sViewsWithIds.put(com.obnotro.boob.R.id.tv_leave_room, 23);
    }

    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ActivityJoinRoomVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 equals the highest slot, 23, plus one for the root; mapBindings sizes its result from
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24
                , sIncludes, sViewsWithIds));
    }
    public ActivityJoinRoomVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameters appear in signature order, so the slots jump around: 1, 4, 15, 7 and so
        // on. A view moved to another slot must be changed both in the static table and here.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.Chronometer) bindings[4]
                , (android.widget.EditText) bindings[15]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[2]
                , (com.obnotro.lemon.room.ui.OnRoomRecyclerView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.FrameLayout) bindings[3]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[22]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[19]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.TextView) bindings[23]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[18]
        );
        // The root is held in this class rather than in the base. It is read from slot 0, which
        // mapBindings reserves for the layout's root view. Its tag is cleared because that tag
        // only served to find it during mapping.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so every view is assigned before the rebind is requested. It replaces the
        // all-ones initial flag value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This lock pairs with the ones in hasPendingBindings and executeBindings, so a
                // flag write on one thread is seen consistently by the others.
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
            // Returns true for every id while storing nothing. executeBindings has no expressions,
            // so no variable could change what the views show.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, since the super call passed 0, so there is never a
        // change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does; hasPendingBindings then reports false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
