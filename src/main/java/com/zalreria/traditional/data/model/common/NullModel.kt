package com.zalreria.traditional.data.model.common

/** The data of answers that carry none. */
class NullModel
