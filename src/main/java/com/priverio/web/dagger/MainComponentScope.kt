/*
 * Dagger scope that keeps annotated bindings as one instance per component.
 */
package com.priverio.web.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class MainComponentScope
