package com.obnotro.lemon.model.personal

import com.obnotro.lemon.net.model.home.MenuModel

/** The entries of the personal page's menu. */
class ErtFunctionItemModel(var funcList: List<MenuModel>? = null)
