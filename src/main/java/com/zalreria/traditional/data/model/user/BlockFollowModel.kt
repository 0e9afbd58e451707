/*
 * Holds a single blackFlag integer, which is 0 when not given.
 */
package com.zalreria.traditional.data.model.user

class BlockFollowModel(var blackFlag: Int = 0)
