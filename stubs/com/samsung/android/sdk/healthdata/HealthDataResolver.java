// Stands in for the Samsung Health Data SDK (a developer download, not served here). There is no
// Samsung Health app to talk to: what the "phone" holds is set by a run or a test through the
// static fields of HealthDataStore.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class HealthDataResolver {

    public HealthDataResolver(HealthDataStore store, Handler handler) {
    }

    /**
     * Answers at once from HealthDataStore.RECORDS, whatever store and handler the constructor was
     * given; it does not reach a Samsung Health app.
     */
    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        return new HealthResultHolder<>(new ReadResult(select(request.dataType, request.filter)));
    }

    /** Sums the functions' properties of the matching records per time group of the request. */
    public HealthResultHolder<AggregateResult> aggregate(AggregateRequest request) {
        // The grouping is by UTC hour or day only: the amount and time offset property passed to
        // setTimeGroup play no part, and a request with no time group is still grouped by day.
        SimpleDateFormat format = new SimpleDateFormat(request.timeGroupUnit == AggregateRequest.TimeGroupUnit.HOURLY
                ? "yyyy-MM-dd HH" : "yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, HealthData> groups = new TreeMap<>();
        for (HealthData record : select(request.dataType, request.filter)) {
            String group = format.format(new Date(record.getLong(request.timeProperty)));
            HealthData sum = groups.get(group);
            if (sum == null) {
                sum = new HealthData();
                sum.putString(request.timeProperty, group);
                groups.put(group, sum);
            }
            // Every function is summed, whatever AggregateFunction was passed to addFunction.
            for (String[] function : request.functions) {
                sum.putFloat(function[1], sum.getFloat(function[1]) + record.getFloat(function[0]));
            }
        }
        List<HealthData> rows = new ArrayList<>(groups.values());
        if (request.sortOrder == SortOrder.DESC) java.util.Collections.reverse(rows);
        return new HealthResultHolder<>(new AggregateResult(rows));
    }

    private static List<HealthData> select(String dataType, Filter filter) {
        List<HealthData> rows = new ArrayList<>();
        List<HealthData> records = HealthDataStore.RECORDS.get(dataType);
        if (records != null) {
            for (HealthData record : records) {
                if (filter == null || filter.matches(record)) rows.add(record);
            }
        }
        return rows;
    }

    public enum SortOrder {
        ASC,
        DESC
    }

    public static class Filter {

        private final String property;
        private final long value;
        private final int comparison;
        private final Filter[] all;

        private Filter(String property, long value, int comparison, Filter[] all) {
            this.property = property;
            this.value = value;
            this.comparison = comparison;
            this.all = all;
        }

        public static <T> Filter greaterThanEquals(String property, T value) {
            return new Filter(property, ((Number) value).longValue(), 1, null);
        }

        public static <T> Filter lessThanEquals(String property, T value) {
            return new Filter(property, ((Number) value).longValue(), -1, null);
        }

        public static <T> Filter eq(String property, T value) {
            return new Filter(property, ((Number) value).longValue(), 0, null);
        }

        public static Filter and(Filter filter, Filter... filters) {
            Filter[] all = new Filter[filters.length + 1];
            all[0] = filter;
            System.arraycopy(filters, 0, all, 1, filters.length);
            return new Filter(null, 0, 0, all);
        }

        boolean matches(HealthData data) {
            if (all != null) {
                for (Filter filter : all) {
                    if (!filter.matches(data)) return false;
                }
                return true;
            }
            // Filter values must be numbers and are compared as longs, so a string value throws
            // ClassCastException, unlike the SDK's filters, and a float is cut to its whole part.
            long actual = data.getLong(property);
            return comparison > 0 ? actual >= value : comparison < 0 ? actual <= value : actual == value;
        }
    }

    public static class ReadRequest {

        final String dataType;
        final Filter filter;

        ReadRequest(String dataType, Filter filter) {
            this.dataType = dataType;
            this.filter = filter;
        }

        public static class Builder {

            private String dataType;
            private Filter filter;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public ReadRequest build() {
                if (dataType == null || dataType.isEmpty()) {
                    throw new IllegalStateException("No data type or invalid data type is specified");
                }
                return new ReadRequest(dataType, filter);
            }
        }
    }

    public static class AggregateRequest {

        public enum AggregateFunction {
            SUM
        }

        public enum TimeGroupUnit {
            HOURLY,
            DAILY
        }

        final String dataType;
        final List<String[]> functions;
        final TimeGroupUnit timeGroupUnit;
        final String timeProperty;
        final Filter filter;
        final SortOrder sortOrder;

        AggregateRequest(Builder builder) {
            dataType = builder.dataType;
            functions = builder.functions;
            timeGroupUnit = builder.timeGroupUnit;
            timeProperty = builder.timeProperty;
            filter = builder.filter;
            sortOrder = builder.sortOrder;
        }

        public static class Builder {

            private String dataType;
            private final List<String[]> functions = new ArrayList<>();
            private TimeGroupUnit timeGroupUnit;
            private String timeProperty = "start_time";
            private Filter filter;
            private SortOrder sortOrder;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder addFunction(AggregateFunction function, String property, String alias) {
                functions.add(new String[]{property, alias});
                return this;
            }

            public Builder setTimeGroup(TimeGroupUnit unit, int amount, String timeProperty, String timeOffsetProperty) {
                this.timeGroupUnit = unit;
                this.timeProperty = timeProperty;
                return this;
            }

            public Builder setTimeGroup(TimeGroupUnit unit, int amount, String timeProperty, String timeOffsetProperty, String alias) {
                return setTimeGroup(unit, amount, timeProperty, timeOffsetProperty);
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public Builder setSort(String property, SortOrder sortOrder) {
                // The property is ignored: rows are ordered by their time group text alone.
                this.sortOrder = sortOrder;
                return this;
            }

            public AggregateRequest build() {
                if (dataType == null || dataType.isEmpty()) {
                    throw new IllegalStateException("No data type or invalid data type is specified");
                }
                if (functions.isEmpty()) {
                    throw new IllegalStateException("No aggregate function is included");
                }
                return new AggregateRequest(this);
            }
        }
    }

    public static class ReadResult implements Iterable<HealthData> {

        private final List<HealthData> rows;

        ReadResult(List<HealthData> rows) {
            this.rows = rows;
        }

        public int getCount() {
            return rows.size();
        }

        @Override
        public Iterator<HealthData> iterator() {
            return rows.iterator();
        }

        public void close() {
        }
    }

    public static class AggregateResult implements Iterable<HealthData> {

        private final List<HealthData> rows;

        AggregateResult(List<HealthData> rows) {
            this.rows = rows;
        }

        public int getCount() {
            return rows.size();
        }

        @Override
        public Iterator<HealthData> iterator() {
            return rows.iterator();
        }

        public void close() {
        }
    }
}
