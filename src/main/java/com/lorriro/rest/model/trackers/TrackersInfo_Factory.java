/*
 * Dagger factory that builds a TrackersInfo from three providers: context, device step tracker and
 * icons. The constructor only stores the providers, and nothing is resolved until get runs. get
 * makes a new instance on each call.
 */
package com.lorriro.rest.model.trackers;

import android.content.Context;

import com.lorriro.rest.model.icons.IconsInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracking.device.DeviceStepTracker;

public final class TrackersInfo_Factory implements Factory<TrackersInfo> {

    private final Provider<Context> contextProvider;
    private final Provider<DeviceStepTracker> deviceStepTrackerProvider;
    private final Provider<IconsInfo> iconsProvider;

    public TrackersInfo_Factory(Provider<Context> contextProvider, Provider<DeviceStepTracker> deviceStepTrackerProvider,
                                Provider<IconsInfo> iconsProvider) {
        this.contextProvider = contextProvider;
        this.deviceStepTrackerProvider = deviceStepTrackerProvider;
        this.iconsProvider = iconsProvider;
    }

    @Override
    public TrackersInfo get() {
        // Each call reads all three providers again, so two calls give two separate TrackersInfo
        // objects.
        return new TrackersInfo(contextProvider.get(), deviceStepTrackerProvider.get(), iconsProvider.get());
    }

    public static TrackersInfo_Factory create(Provider<Context> contextProvider,
                                              Provider<DeviceStepTracker> deviceStepTrackerProvider,
                                              Provider<IconsInfo> iconsProvider) {
        // Same as calling the constructor with these providers.
        return new TrackersInfo_Factory(contextProvider, deviceStepTrackerProvider, iconsProvider);
    }
}
