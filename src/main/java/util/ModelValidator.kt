package util

import com.obnotro.lemon.model.personal.ErtUserInfoModel

object ModelValidator {
    /** A user record worth keeping: it names its user. */
    fun isValid(model: ErtUserInfoModel?): Boolean = !model?.userId.isNullOrEmpty()
}
