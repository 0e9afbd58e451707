package e

import com.obnotro.lemon.net.model.message.GiftModel

object GiftUtil {
    /** No gift, or one without an id to send. */
    fun isNullGift(gift: GiftModel?): Boolean = gift?.id.isNullOrEmpty()
}
