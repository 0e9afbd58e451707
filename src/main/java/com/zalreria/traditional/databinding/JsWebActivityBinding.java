/*
 * Abstract binding of the web screen: title bar, the container of the web view, the web view and
 * the status shown while the page loads or after it failed.
 */
package com.zalreria.traditional.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalreria.traditional.view.BridgeWebView;
import com.zalreria.traditional.view.WebStatusView;

public abstract class JsWebActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WebStatusView loadingView;

  @NonNull
  public final WebTitleBarBinding titleBar;

  @NonNull
  public final BridgeWebView webview;

  public JsWebActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, WebStatusView loadingView, WebTitleBarBinding titleBar,
      BridgeWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loadingView = loadingView;
    this.titleBar = titleBar;
    this.webview = webview;
  }
}
