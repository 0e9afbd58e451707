package bus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps the app's event subscriptions until they are disposed. */
object DisposableUtils {
    private val subscriptions = CompositeDisposable()

    fun add(disposable: Disposable?) {
        if (disposable != null) subscriptions.add(disposable)
    }

    /** Ends the subscription and forgets it. */
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !subscriptions.remove(disposable)) disposable.dispose()
    }
}
