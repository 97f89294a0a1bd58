package com.priverio.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of the objects of {@link CoreComponent}: one instance per component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CoreScope {
}
