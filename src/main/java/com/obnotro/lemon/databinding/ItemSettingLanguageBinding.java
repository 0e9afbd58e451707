/*
 * Data binding of a row of the app language list (layout item_setting_language).
 */
package com.obnotro.lemon.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder of the row's two text views; a subclass finds them in the inflated tree and
 * passes them to the constructor.
 */
public abstract class ItemSettingLanguageBinding extends ViewDataBinding {
  @NonNull
  public final TextView languageTv;

  @NonNull
  public final TextView selectLanguageTv;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the subclass shown
   * passes 0.
   */
  public ItemSettingLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView languageTv, TextView selectLanguageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageTv = languageTv;
    this.selectLanguageTv = selectLanguageTv;
  }
}
