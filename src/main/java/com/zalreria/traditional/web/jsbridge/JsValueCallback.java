/*
 * Single-method callback that receives one value of generic type T.
 */
package com.zalreria.traditional.web.jsbridge;

public interface JsValueCallback<T> {
  void onValue(T value);
}
