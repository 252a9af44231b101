/*
 * Holds the two steps of an on-device step sync, chosen by id. Case 0 turns a Google Fit
 * DataReadResponse into a flat list of UpsertRequest, one per step data point. Any other id sends
 * such a list through the worker's dataRepository and maps completion to a successful WorkManager
 * result. Both cases read from the OnDeviceStepSyncWorker given at construction.
 */
package tracking.device;

import androidx.work.ListenableWorker;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.lorriro.rest.model.data.MetricUnit;
import com.lorriro.rest.model.data.dataformats.DataFormat;
import com.lorriro.rest.model.datapoints.metrics.MetricValue;
import com.lorriro.rest.model.datapoints.metrics.StepsMetrics;
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest;
import com.lorriro.tracking.OnDeviceStepSyncWorker;

import app.di.TrackerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.fitness.result.DataReadResponse;

import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;

import logging.Logger2;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/**
 * Id 0 maps a GoogleFit read result to a list of {@link UpsertRequest};
 * any other id sends a list of upsert requests to the back end.
 */
public final class StepSyncFunction implements Function {

    public final int id;
    public final OnDeviceStepSyncWorker worker;

    public StepSyncFunction(OnDeviceStepSyncWorker worker, int id) {
        this.id = id;
        this.worker = worker;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.id) {
            case 0: {
                OnDeviceStepSyncWorker worker = this.worker;
                DataReadResponse response = (DataReadResponse) o;
                Logger2.debug("convertApiStepCountToUpsert() called");
                Iterable<Bucket> buckets = response.getBuckets();

                List granularList = new ArrayList();
                for (Object item : buckets) {
                    Bucket it = (Bucket) item;
                    // Buckets whose data set, as picked by worker.findDataSet, has no points are
                    // dropped, so no empty entries reach the later loops.
                    if (worker.findDataSet(it).getDataPoints().isEmpty()) {
                        continue;
                    }
                    granularList.add(item);
                }

                // one data set per non-empty bucket
                List<DataSet> dataSets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(granularList, 10));
                for (Object item : granularList) {
                    Bucket it = (Bucket) item;
                    // findDataSet is called again for each kept bucket to collect its data set.
                    dataSets.add(worker.findDataSet(it));
                }

                List dataSetPoints = new ArrayList(CollectionsKt.collectionSizeOrDefault(dataSets, 10));
                for (Object item : dataSets) {
                    DataSet it = (DataSet) item;
                    // Each data set's points are wrapped in an unmodifiable list, giving a list of
                    // lists that the loop below flattens.
                    dataSetPoints.add(
                            Collections.unmodifiableList(it.getDataPoints()));
                }

                // This should be one list, of all upserts
                List granularUpserts = new ArrayList();
                for (Object element1 : dataSetPoints) {

                    Iterable dataPointList = (List) element1;
                    ArrayList datapointCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(dataPointList, 10));
                    for (Object item : dataPointList) {

                        DataPoint dataPoint = (DataPoint) item;
                        // Only the FIELD_STEPS value is read from each point, through asInt().
                        int stepCount = dataPoint.getValue(Field.FIELD_STEPS).asInt();
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        // Nanoseconds are converted to milliseconds, dropping sub-millisecond
                        // precision; for example, 1,500,000,999 ns becomes 1,500 ms.
                        long startTime = timeUnit.convert(dataPoint.getStartTime(TimeUnit.NANOSECONDS), TimeUnit.NANOSECONDS);
                        Instant start = Instant.ofEpochMilli(startTime);
                        long endTime = timeUnit.convert(dataPoint.getEndTime(TimeUnit.NANOSECONDS), TimeUnit.NANOSECONDS);
                        Instant end = Instant.ofEpochMilli(endTime);
                        // Whole seconds only: a point from 1,000 ms to 61,500 ms spans 60.5 s, and
                        // getSeconds() gives 60.
                        long stepDuration = Duration.between(start, end).getSeconds();
                        MetricValue value = new MetricValue(String.valueOf(stepCount), null);
                        MetricValue duration = new MetricValue(String.valueOf(stepDuration), MetricUnit.DURATION_SECONDS);
                        StepsMetrics metrics = new StepsMetrics(value, null, null, duration, null);
                        // The upsert is stamped with the point's start time in the device's
                        // default time zone; the step count carries no unit while the duration is
                        // in seconds.
                        UpsertRequest upsertRequest = new UpsertRequest(null, ZonedDateTime.ofInstant(start, ZoneId.systemDefault()), DataFormat.STEPS, metrics);
                        datapointCollection.add(upsertRequest);
                    }
                    // Upserts are appended set by set, so the result follows bucket order, then
                    // point order.
                    CollectionsKt.addAll(granularUpserts, datapointCollection);
                }

                return granularUpserts;
            }
            default: {
                OnDeviceStepSyncWorker worker = this.worker;
                List upsertRequests = (List) o;
                Logger2.debug("saveToBackEnd() called");
                TrackerService trackerRestClient = worker.dataRepository;
                String trackerId = DeviceStepTracker.TRACKER_ID;
                // The Completable becomes a Single that emits Result.success() on completion; an
                // upload error passes through as the Single's error.
                return trackerRestClient.upsertDataPoints(trackerId, upsertRequests).toSingleDefault(ListenableWorker.Result.success());
            }
        }
    }
}
