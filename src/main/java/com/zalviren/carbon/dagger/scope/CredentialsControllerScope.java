package com.zalviren.carbon.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of CredentialsControllerComponent: a binding with it is built once per credentials
 * component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CredentialsControllerScope {
}
