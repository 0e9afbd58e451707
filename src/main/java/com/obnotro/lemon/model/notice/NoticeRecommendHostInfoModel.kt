package com.obnotro.lemon.model.notice

class NoticeRecommendHostInfoModel(var providerId: String = "", var face: String? = null)
