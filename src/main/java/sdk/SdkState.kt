package sdk

import com.facebook.FacebookSdk

object SdkState {
    /** The Facebook SDK is set up, so its login state can be asked for. */
    fun isFacebookAvailable(): Boolean = FacebookSdk.isInitialized()
}
