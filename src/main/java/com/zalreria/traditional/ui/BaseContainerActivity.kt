package com.zalreria.traditional.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Hosts one fragment, named by its class name in the [FRAGMENT] extra, with the [BUNDLE] extra as
 * its arguments (started by BaseFragment.openFragment). A recreated activity keeps the fragment
 * the fragment manager restored.
 */
class BaseContainerActivity : AppCompatActivity() {
    var fragmentRef = WeakReference<Fragment>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var fragment = supportFragmentManager.findFragmentByTag(TAG)
        if (fragment == null) {
            fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(BUNDLE)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, TAG).commit()
        }
        fragmentRef = WeakReference(fragment)
    }

    /**
     * Results of what the fragment's helpers start from this activity (sign-in screens) go on to
     * the fragment; codes past 16 bits are the result registry's, already delivered by super.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode and 0xffff.inv() == 0) fragmentRef.get()?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val FRAGMENT = "fragment"
        const val BUNDLE = "bundle"
        private const val TAG = "content_fragment"
    }
}
