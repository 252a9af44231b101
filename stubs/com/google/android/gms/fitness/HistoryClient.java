package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/* Stand-in for com.google.android.gms:play-services-fitness (Google Fit, not served here); only the members the app calls. */
public class HistoryClient {

    /**
     * What the phone's step counter has recorded, one {startMillis, endMillis, steps} a sample.
     * There is no sensor here: a run or a test puts the samples in.
     */
    public static final List<long[]> RECORDED_STEPS = new CopyOnWriteArrayList<>();

    /** Sums the recorded steps into one step-count delta point per bucket of the request. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long size = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        for (long from = start; from < end; from += size) {
            long to = Math.min(from + size, end);
            long steps = 0;
            for (long[] sample : RECORDED_STEPS) {
                if (sample[0] >= from && sample[0] < to) steps += sample[2];
            }
            List<DataPoint> points = new ArrayList<>();
            if (steps > 0) points.add(new DataPoint(DataType.TYPE_STEP_COUNT_DELTA, from, to, (int) steps));
            buckets.add(new Bucket(from, to, new DataSet(DataType.TYPE_STEP_COUNT_DELTA, points)));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }
}
