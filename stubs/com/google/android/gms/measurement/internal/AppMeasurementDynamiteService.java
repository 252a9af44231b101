package com.google.android.gms.measurement.internal;

// Stand-in for the app-measurement dynamite service of Play services measurement (not served); the holder
// only keeps a reference to it.
public class AppMeasurementDynamiteService {
}
