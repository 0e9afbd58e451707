/*
 * Wraps one page of items; the list may be null.
 */
package com.zalreria.traditional.data.model.common

class PageListModel<T>(val list: List<T>? = null)
