package com.zalviren.carbon.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of EventLandingSubComponent (the event landing screen graph).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHomeScope {
}
