/*
 * Resolves one position per start call and reports it to the callback set beforehand. The checks
 * run in order: permission, then enabled providers, then cached fixes. Only when no cached fix
 * exists is a live update requested.
 */
package util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.zalreria.traditional.basic.BasicApplication

/**
 * One position of the device: the last known one when there is one, otherwise the first fix of a
 * fresh request. Failure codes: 1000 no location permission, 1001 location services off.
 */
class LocationRequester {
    private var callback: Callback? = null

    interface Callback {
        fun onSuccess(latitude: Double, longitude: Double)
        fun onFailure(code: String, message: String)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    @SuppressLint("MissingPermission")
    fun start() {
        val context = BasicApplication.getInstance()
        // Either precise or approximate permission is enough; the code is 1000 only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            callback?.onFailure("1000", "location permission not granted")
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The passive provider only relays fixes that other apps ask for, so it does not count as
        // location services being on.
        val providers = manager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }
        if (providers.isEmpty()) {
            callback?.onFailure("1001", "location services are off")
            return
        }
        // The newest cached fix wins: a network fix at time 2000 beats a gps fix at time 1500.
        val known = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (known != null) {
            callback?.onSuccess(known.latitude, known.longitude)
            return
        }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                callback?.onSuccess(location.latitude, location.longitude)
            }
        }
        // Zero interval and zero distance take the first fix that comes. The listener unregisters
        // on that fix, so success is reported once, on the main looper.
        manager.requestLocationUpdates(providers.first(), 0L, 0f, listener, Looper.getMainLooper())
    }
}
