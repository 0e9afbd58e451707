/*
 * Abstract binding of the web page fragment: the web view and the status shown while the page
 * loads or after it failed.
 */
package com.zalreria.traditional.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalreria.traditional.view.BridgeWebView;
import com.zalreria.traditional.view.WebStatusView;

public abstract class JsWebFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebStatusView statusView;

  @NonNull
  public final BridgeWebView webview;

  public JsWebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebStatusView statusView, BridgeWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.webview = webview;
  }
}
