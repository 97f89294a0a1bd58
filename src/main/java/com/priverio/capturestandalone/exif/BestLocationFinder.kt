/*
 * Obtains one current device location and hands it to a callback, using the fused provider when
 * Google Play Services is available and otherwise querying each enabled platform provider. In the
 * fallback path every provider's answer is appended to one shared list, and once that list holds
 * one entry per provider the most accurate non-null location is delivered. When no location is
 * obtained, the callback is not invoked.
 */
package com.priverio.capturestandalone.exif

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.function.Consumer
import androidx.core.content.ContextCompat
import logging.AppLogger

/**
 * Discovers the best available location using the fused location provider or just the phones
 * location providers if Google Play Services is not available.
 *
 */
class BestLocationFinder(
    context: Context
) {

    /**
     * Only these three platform keys are recognised; fromKey returns null for any other provider
     * name, so such providers are dropped before requests are made.
     */
    enum class LocationProviderType(val key: String) {
        GPS(key = LocationManager.GPS_PROVIDER),
        NETWORK(key = LocationManager.NETWORK_PROVIDER),
        PASSIVE(key = LocationManager.PASSIVE_PROVIDER);

        companion object {
            fun fromKey(key: String) = values().firstOrNull { it.key == key }
        }
    }

    /**
     * Evaluated once, when the object is constructed, so findLocation keeps using the path chosen
     * then.
     */
    private val playServicesAvailable: Boolean =
        GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * Returns null when every location is null; otherwise the smallest accuracy radius wins, with
     * 0 treated as Float.MAX_VALUE, e.g. GPS 0f versus network 25f picks network.
     */
    private fun determineBestResult(results: List<Pair<LocationProviderType, Location?>>): Pair<LocationProviderType, Location?>? {
        return results
            .mapNotNull { result ->
                val provider = result.first
                val location = result.second

                if (location == null) {
                    null
                } else {
                    provider to location
                }
            }
            .takeIf { it.isNotEmpty() }
            ?.minBy { providedAndLocation -> providedAndLocation.second.accuracy.takeIf { it != 0f } ?: Float.MAX_VALUE }
            ?: results.firstOrNull { it.second != null }
    }

    /**
     * Asks once at high accuracy with no cancellation token; a failed or empty result is only
     * logged.
     */
    private fun findLocationWithPlayServices(context: Context, onLocationFound: (Location) -> Unit) {
        LocationServices.getFusedLocationProviderClient(context)
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    val location = task.result
                    onLocationFound.invoke(location)
                } else if (task.isSuccessful) {
                    AppLogger.log("Location task was successful, but no location was returned")
                } else {
                    AppLogger.error(task.exception, "Location task failed.")
                }
            }
    }

    /**
     * Location permission is not checked here; getCurrentLocation throws SecurityException without
     * it, so callers must already hold it.
     */
    @SuppressLint("MissingPermission")
    private fun findLocationWithoutPlayServices(
        context: Context,
        onLocationFound: (Location) -> Unit
    ) {
        // Without a LocationManager the method returns silently and the callback never fires.
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java) ?: return

        // Only enabled providers are listed; if none remain, no request is made and nothing is
        // reported.
        locationManager
            .getProviders(true)
            .mapNotNull { LocationProviderType.fromKey(it) }
            .let { providers ->
                val locationResults = arrayListOf<Pair<LocationProviderType, Location?>>()

                // All requests share locationResults, and their callbacks run on the main
                // executor, so additions to it happen one at a time on that thread.
                providers
                    .forEach { provider ->
                        // Each provider reports once; the best result is chosen once all of them have answered
                        locationManager.getCurrentLocation(provider.key, null, ContextCompat.getMainExecutor(context),
                            BestLocationConsumer(locationResults, provider, ArrayList(providers), this, onLocationFound) as Consumer<Location>)
                    }
            }
    }

    private fun onAllLocationRequestsComplete(
        locations: List<Pair<LocationProviderType, Location?>>,
        onLocationFound: (Location) -> Unit
    ) {
        val bestLocation = determineBestResult(locations)
        val providerChosen = bestLocation?.first
        val location = bestLocation?.second

        if (location != null) {
            onLocationFound(location)
        } else {
            AppLogger.log(
                "No location results found (provider used if found:${providerChosen?.key})"
            )
        }
    }

    companion object {
        /**
         * Exposed as a plain static method so Java code can call it directly.
         */
        @JvmStatic
        fun onProviderLocationResult(
            locationResults: MutableList<Pair<LocationProviderType, Location?>>,
            provider: LocationProviderType,
            providers: List<LocationProviderType>,
            finder: BestLocationFinder,
            onLocationFound: (Location) -> Unit,
            location: Location?
        ) {
            locationResults.add(provider to location)

            // Completion is detected by count: with three providers, the third result triggers
            // selection.
            if (locationResults.size == providers.size) {
                finder.onAllLocationRequestsComplete(
                    locationResults,
                    onLocationFound
                )
            }
        }
    }

    /**
     * The result arrives asynchronously through onLocationFound rather than as a return value.
     */
    internal fun findLocation(context: Context, onLocationFound: (Location) -> Unit) {
        if (playServicesAvailable) {
            findLocationWithPlayServices(context, onLocationFound)
        } else {
            findLocationWithoutPlayServices(context, onLocationFound)
        }
    }
}
