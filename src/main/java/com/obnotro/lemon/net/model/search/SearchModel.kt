package com.obnotro.lemon.net.model.search

/** The user's match cards and how many hosts are matching now. */
class SearchModel(var cards: Int = 0, var matchNumber: Int = 0)
