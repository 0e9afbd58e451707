package com.obnotro.lemon.net.model.search

/** The match page: the usable balance and the banner menus. */
class MatchInfoModel(var usableBalance: String? = null, var menuTrees: List<MenuTree>? = null) {
    class MenuTree(var children: List<TreeChildrenModel>? = null)
}
