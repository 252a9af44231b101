/*
 * Dagger Factory that builds UserAuth from the AppSettings provider.
 */
package com.lorriro.rest.model.auth;

import app.tracker.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAuth_Factory implements Factory<UserAuth> {

    private final Provider<AppSettings> preferencesProvider;

    public UserAuth_Factory(Provider<AppSettings> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public UserAuth get() {
        // Each get builds a new UserAuth and asks the provider for AppSettings at that moment;
        // nothing is cached here.
        return new UserAuth(preferencesProvider.get());
    }

    public static UserAuth_Factory create(Provider<AppSettings> preferencesProvider) {
        return new UserAuth_Factory(preferencesProvider);
    }
}
