/*
 * Declares typed references to the chat screen's views and to its two nested bindings, the action
 * bar and the input layout. The single constructor takes every view and forwards the binding
 * component, root and local field count to ViewDataBinding. It then stores each reference once in
 * a final field. ActivityChatBindingImpl supplies the views from its bindings array by slot index.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.obnotro.lemon.xoview.AppBlankView;

public abstract class ActivityChatBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ChatActionbarBinding actionbarBinding;

  @NonNull
  public final ChatInputLayoutBinding inputLayoutBinding;

  @NonNull
  public final AppBlankView emptyListView;

  @NonNull
  public final LinearLayout rechargeAreaLayout;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final TextView rechargeGuideText;

  @NonNull
  public final TextView riskWarningText;

  @NonNull
  public final FrameLayout videoCallContainer;

  @NonNull
  public final View keyboardView;

  /**
   * _localFieldCount sets how many observable slots ViewDataBinding tracks;
   * ActivityChatBindingImpl passes 1, which covers the action bar binding.
   */
  public ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatActionbarBinding actionbarBinding, ChatInputLayoutBinding inputLayoutBinding,
      AppBlankView emptyListView, LinearLayout rechargeAreaLayout, LinearLayout textLayout,
      RecyclerView chatRecyclerView, SVGAImageView svgaImageView, TextView rechargeGuideText,
      TextView riskWarningText, FrameLayout videoCallContainer, View keyboardView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters map one to one onto fields, so adding a view means adding a parameter here and
    // the matching argument in ActivityChatBindingImpl.
    this.actionbarBinding = actionbarBinding;
    this.inputLayoutBinding = inputLayoutBinding;
    this.emptyListView = emptyListView;
    this.rechargeAreaLayout = rechargeAreaLayout;
    this.textLayout = textLayout;
    this.chatRecyclerView = chatRecyclerView;
    this.svgaImageView = svgaImageView;
    this.rechargeGuideText = rechargeGuideText;
    this.riskWarningText = riskWarningText;
    this.videoCallContainer = videoCallContainer;
    this.keyboardView = keyboardView;
  }
}
