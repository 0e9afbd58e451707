/*
 * Abstract base exposing the language screen's confirm button and language list as public final
 * fields, set once by the constructor after the base ViewDataBinding is built.
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityLanguageMultiBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnTvYes;

  @NonNull
  public final RecyclerView rvYourLanguage;

  public ActivityLanguageMultiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnTvYes, RecyclerView rvYourLanguage, TextView tvLanguageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTvYes = btnTvYes;
    this.rvYourLanguage = rvYourLanguage;
  }
}
