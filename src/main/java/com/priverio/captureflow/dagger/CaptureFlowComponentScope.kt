/*
 * Scope annotation for the capture flow component, retained at runtime.
 */
package com.priverio.captureflow.dagger

@Retention(AnnotationRetention.RUNTIME)
annotation class CaptureFlowComponentScope
