/*
 * Holds one time bucket with a single data set, where the library's Bucket can hold several.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/* Stand-in for com.google.android.gms:play-services-fitness (Google Fit, not served here); only the members the app calls. */
public final class Bucket {

    private final long startMillis;
    private final long endMillis;
    private final DataSet dataSet;

    public Bucket(long startMillis, long endMillis, DataSet dataSet) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.dataSet = dataSet;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public DataSet getDataSet(DataType dataType) {
        return dataSet.getDataType() == dataType ? dataSet : null;
    }
}
