/*
 * A tab label holding only its title, null until set.
 */
package com.obnotro.lemon.model.notice

class RemindRecordsTabModel(var title: String? = null)
