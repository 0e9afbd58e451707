package com.obnotro.lemon.net.model.login

/** The recharge links and the domains the app trusts. */
class CollectionModel(var rechargeUrl: List<String>? = null, var secureDomain: List<String>? = null)
