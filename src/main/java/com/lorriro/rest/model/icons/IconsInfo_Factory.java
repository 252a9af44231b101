/*
 * A Dagger factory that builds IconsInfo from the Context its provider supplies. Each get call
 * creates a separate instance, and every instance reads the same icons_info preferences file.
 * create is the static entry point for wiring up the provider.
 */
package com.lorriro.rest.model.icons;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconsInfo_Factory implements Factory<IconsInfo> {

    private final Provider<Context> contextProvider;

    public IconsInfo_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public IconsInfo get() {
        return new IconsInfo(contextProvider.get());
    }

    public static IconsInfo_Factory create(Provider<Context> contextProvider) {
        return new IconsInfo_Factory(contextProvider);
    }
}
