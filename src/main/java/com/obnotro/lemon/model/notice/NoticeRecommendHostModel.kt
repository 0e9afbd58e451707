/*
 * Holds only the recommended host's id, which is empty until set.
 */
package com.obnotro.lemon.model.notice

class NoticeRecommendHostModel(var providerId: String = "")
