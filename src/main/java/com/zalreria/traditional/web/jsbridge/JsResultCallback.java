/*
 * Single-method callback that receives one result of generic type T.
 */
package com.zalreria.traditional.web.jsbridge;

public interface JsResultCallback<T> {
  void onResult(T result);
}
