/*
 * Holds the user's balance as a Double, 0.0 unless a value is set.
 */
package com.obnotro.lemon.net.model.user

class BalanceModel(var userBalance: Double = 0.0)
