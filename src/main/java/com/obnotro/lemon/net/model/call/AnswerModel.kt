package com.obnotro.lemon.net.model.call

/** The answer to accepting an invitation (nothing is read from it). */
class AnswerModel
