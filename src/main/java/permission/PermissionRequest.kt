package permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions on behalf of an activity or fragment. The observable gives one
 * answer: true when every permission asked for is granted.
 */
class PermissionRequest private constructor(private val context: Context, private val fragments: FragmentManager) {
    constructor(activity: FragmentActivity) : this(activity, activity.supportFragmentManager)
    constructor(fragment: Fragment) : this(fragment.requireContext(), fragment.childFragmentManager)

    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        val answer = PublishSubject.create<Boolean>()
        val asker = Asker()
        asker.permissions = arrayOf(*permissions)
        asker.answer = answer
        fragments.beginTransaction().add(asker, Asker::class.java.name).commitNowAllowingStateLoss()
        return answer
    }

    /** A fragment without a view that puts the system's question and takes the answer. */
    class Asker : Fragment() {
        var permissions: Array<String> = emptyArray()
        var answer: PublishSubject<Boolean>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (answer == null) {
                // Recreated by the system after the request it belonged to was gone.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            answer?.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            answer?.onComplete()
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}
