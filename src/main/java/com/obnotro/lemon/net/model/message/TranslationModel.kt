/*
 * Holds the translated text returned for a message, null when absent.
 */
package com.obnotro.lemon.net.model.message

class TranslationModel(var text: String? = null)
