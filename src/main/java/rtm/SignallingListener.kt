package rtm

import com.obnotro.lemon.net.model.call.SignallingNotifyModel

/** Receives the events the server pushes over the signalling service (SdkInitializer), on the main thread. */
interface SignallingListener {
    fun onSignallingNotify(notifyModel: SignallingNotifyModel<*>?)
}
