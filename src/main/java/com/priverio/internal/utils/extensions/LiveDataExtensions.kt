@file:JvmName("LiveDataExtensionsKt")

package com.priverio.internal.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureObserver
import com.priverio.internal.utils.toplevelfunctions.nonNullObserver

/** Mapping of multiple LiveData inputs into a single output. Useful for dependent structures where data
 * may come in after/before other parts for the calculation.
 */
internal fun <X, Y, R> TransformationsMultiMap(source1: LiveData<X>, source2: LiveData<Y>, func: (X, Y) -> R): MutableLiveData<R> {
    val result = MediatorLiveData<R>()

    // The output recomputes whenever either source emits; the other source may not have emitted
    // yet, so func can receive null for it.
    result.addSource(source1) { x -> result.value = func.invoke(x, source2.value as Y) }
    result.addSource(source2) { y -> result.value = func.invoke(source1.value as X, y) }

    return result
}

/** Mapping of multiple LiveData inputs into a single output. Useful for dependent structures where data
 * may come in after/before other parts for the calculation.
 */
internal fun <X, Y, Z, R> TransformationsMultiMap(
    source1: LiveData<X>,
    source2: LiveData<Y>,
    source3: LiveData<Z>,
    func: (X, Y, Z) -> R
): MutableLiveData<R> {
    val result = MediatorLiveData<R>()

    with(result) {
        // Each emission recomputes with the other sources' latest values, any of which may still
        // be null.
        addSource(source1) { x ->
            value = func.invoke(x, source2.value as Y, source3.value as Z)
        }
        addSource(source2) { y ->
            value = func.invoke(source1.value as X, y, source3.value as Z)
        }
        addSource(source3) { z ->
            value = func.invoke(source1.value as X, source2.value as Y, z)
        }
    }

    return result
}

/**
 * Mapping of a single LiveData input into a single mutable output. Useful for structures where the output will allow
 * for updates downstream, but still uses an upstream input.
 */
internal fun <X, Y> TransformationsMapMutable(source: LiveData<X>, func: (X) -> Y): MutableLiveData<Y> {
    // Values set downstream are kept until the source emits again and overwrites them.
    val result = MediatorLiveData<Y>()

    // The mediator forwards emissions only while the result has an active observer.
    result.addSource(source, ReceiptCaptureObserver(1, result, func))

    return result
}

internal fun <X, Y> setMappedValue(result: MediatorLiveData<Y>, func: (X) -> Y, x: X) {
    result.value = func.invoke(x)
}

/**
 * Observe with less boilerplate as a nullable value cannot be on the left-side of an expression without handling the null.
 */
internal fun <T : Any> LiveData<T?>.observeNonNulls(
    lifecycleOwner: LifecycleOwner,
    observer: (T) -> Unit
) = observe(lifecycleOwner, nonNullObserver(observer))

internal inline fun <T> MutableLiveData<T>.postIfDifferent(updated: T) {
    // Only the current value is compared, so a value posted but not yet dispatched is not seen.
    if (this.value != updated)
        this.postValue(updated)
}

internal inline fun <T> MutableLiveData<T>.setIfDifferent(updated: T) {
    // Equal values by equals are skipped; this must run on the main thread.
    if (this.value != updated)
        this.value = updated
}
