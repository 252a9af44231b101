package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/* Stand-in for com.google.android.gms:play-services-fitness (Google Fit, not served here); only the members the app calls. */
public final class DataPoint {

    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final int steps;

    public DataPoint(DataType dataType, long startMillis, long endMillis, int steps) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.steps = steps;
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * The field asked for is ignored here and the step count always comes back, unlike the
     * library, which returns that field's value.
     */
    public Value getValue(Field field) {
        return new Value(steps);
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
