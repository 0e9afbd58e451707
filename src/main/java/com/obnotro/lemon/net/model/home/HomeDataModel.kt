package com.obnotro.lemon.net.model.home

/** The home screen's menu and pop-ups (matched by MainIndexViewModel.filterPops). */
class HomeDataModel(var navigation: List<MenuModel>? = null, var pops: List<PopsModel>? = null)
