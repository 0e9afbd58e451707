/*
 * Holds an error code and message, 0 and null by default.
 */
package com.zalreria.traditional.data.model.common

class ErrorModel(var errorCode: Int = 0, var errorMessage: String? = null)
