/*
 * Data binding of the profile header (layout my_self_top_header_view).
 */
package com.obnotro.lemon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.obnotro.boob.R;

/**
 * Abstract holder of eleven header views; a subclass finds them by id and passes them to the
 * constructor in the same order as the fields.
 */
public abstract class MySelfTopHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout avatarView;

  /**
   * Typed as plain View, so a view of any kind at badge_view fits.
   */
  @NonNull
  public final View badgeView;

  @NonNull
  public final LinearLayout followView;

  @NonNull
  public final TextView followersText;

  @NonNull
  public final LinearLayout followersView;

  @NonNull
  public final TextView followingText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final LinearLayout profileView;

  /**
   * Only the view is held; this binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final ImageView vipIcon;

  /**
   * The argument order must match the fields; adjacent parameters of the same type, such as
   * followingText and nicknameText, would swap silently if reordered.
   */
  public MySelfTopHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, FrameLayout avatarView, View badgeView, LinearLayout followView,
      TextView followersText, LinearLayout followersView, TextView followingText, TextView nicknameText,
      LinearLayout profileView, RecyclerView tagsRecycler, ImageView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.followView = followView;
    this.followersText = followersText;
    this.followersView = followersView;
    this.followingText = followingText;
    this.nicknameText = nicknameText;
    this.profileView = profileView;
    this.tagsRecycler = tagsRecycler;
    this.vipIcon = vipIcon;
  }

  /**
   * Inflates my_self_top_header_view through the data binding library with no binding component;
   * root and attachToRoot behave as in LayoutInflater.inflate, and the concrete subclass for the
   * layout is returned.
   */
  @NonNull
  public static MySelfTopHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MySelfTopHeaderViewBinding>inflateInternal(inflater,
        R.layout.my_self_top_header_view, root, attachToRoot, null);
  }
}
