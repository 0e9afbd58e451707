package com.obnotro.lemon.net.model.order

/** A store product as Play Billing describes it (parsed from its SKU details JSON). */
class OrderModel(var productId: String? = null, var price: String? = null)
