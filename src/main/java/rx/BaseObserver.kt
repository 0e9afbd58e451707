package rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import util.Logger

/** An Observer that hands each item to onEvent and logs failures. */
abstract class BaseObserver<T : Any> : Observer<T> {
    protected abstract fun onEvent(response: T)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) = onEvent(t)

    override fun onError(e: Throwable) {
        Logger.error("BaseObserver", "-->onError: " + e.message)
    }

    override fun onComplete() {}
}
