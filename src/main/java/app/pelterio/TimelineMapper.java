/*
 * Filters or reduces RxJava values with one Function class whose kind picks the branch and whose
 * limit is read differently in each branch. Kind 0 returns limit for any input. Kind 1 keeps at
 * most limit channel and challenge-round-end entries from a PagedList, and any other kind checks
 * an array of Booleans.
 */
package app.pelterio;

import com.lorriro.rest.model.timeline.Category;
import com.lorriro.rest.model.timeline.DefaultTimelineEntry;

import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;



/**
 * Mapping function whose behaviour is selected by {@code kind}.
 */
public final class TimelineMapper implements Function {
    public final int limit;
    public final int kind;

    public TimelineMapper(int limit, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.limit = limit;
        } else {
            this.limit = limit;
        }
    }

    @Override
    public final Object apply(Object t) {
        switch (this.kind) {
            case 0:
                int count = this.limit;
                Intrinsics.checkNotNullParameter(t, "it");
                // Kind 0 returns limit whatever the input is.
                return count;
            case 1:
                int max = this.limit;
                Iterable entries = (PagedList) t;
                Intrinsics.checkNotNullParameter(entries, "it");
                ArrayList filtered = new ArrayList();
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    DefaultTimelineEntry entry = (DefaultTimelineEntry) element;
                    boolean matches = true;
                    // Intrinsics.areEqual accepts nulls, so an entry with a null category is
                    // compared without throwing.
                    if (!Intrinsics.areEqual(entry.getCategory(), Category.CHANNEL.getValue()) && !Intrinsics.areEqual(entry.getCategory(), Category.CHALLENGE_ROUND_END.getValue())) {
                        matches = false;
                    }
                    if (matches) {
                        filtered.add(element);
                    }
                }
                // Keeps the first max matches in list order: 5 matches with a limit of 3 give the
                // first 3, and 2 matches give both. A negative limit makes take throw
                // IllegalArgumentException.
                return CollectionsKt.take(filtered, max);
            default:
                int expectedLength = this.limit;
                Object[] values = (Object[]) t;
                // True only when every value is true and the array has the expected length
                if (values != null && values.length == expectedLength) {
                    // With limit 2, [true, true] gives TRUE, while [true, false] and [true] give
                    // FALSE. A null element fails when it is unboxed.
                    for (Object value : values) {
                        if (!(Boolean) value) {
                            return Boolean.FALSE;
                        }
                    }
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
        }
    }
}
