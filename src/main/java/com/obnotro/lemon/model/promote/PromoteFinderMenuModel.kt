/*
 * Wraps an optional list of menu entries kept as tabs, null by default.
 */
package com.obnotro.lemon.model.promote

import com.obnotro.lemon.net.model.home.MenuModel

class PromoteFinderMenuModel(var tabs: List<MenuModel>? = null)
