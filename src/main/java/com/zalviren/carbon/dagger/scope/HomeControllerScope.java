package com.zalviren.carbon.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of HomeControllerComponent: a binding with it is built once per home component and shared
 * by all its subcomponents.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface HomeControllerScope {
}
