/*
 * Holds in-memory reference data (data formats, metrics, units, icons and several info objects),
 * plus a user model, a free-form cache and the trackers info passed in. The constructor calls
 * refresh(), which rebuilds every non-final info object, so those fields are set before first use.
 * The fields trackers, userModel and cache are final and survive refresh(). isLocaleStale()
 * compares the stored data format locale with the device locale.
 */
package login2;

import android.content.Context;

import com.lorriro.rest.model.lanmetix.LanmeTixInfo;
import com.lorriro.rest.model.assessments.AssessmentInfo;
import com.lorriro.rest.model.data.dataformats.DataformatsInfo;
import com.lorriro.rest.model.data.metrics.MetricsInfo;
import com.lorriro.rest.model.data.units.UnitsInfo;
import com.lorriro.rest.model.icons.IconsInfo;
import com.lorriro.rest.model.onboarding.OnboardingInfo;
import com.lorriro.rest.model.relations.UserRelationsInfo;
import com.lorriro.rest.model.timeline.TimelineInfo;
import com.lorriro.rest.model.trackers.TrackersInfo;

import app.config.RemoteConfigReader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class LocalDataStore {

    /**
     * These fields are replaced by refresh(), so references held elsewhere keep pointing at the
     * previous objects.
     */
    public DataformatsInfo dataformats;
    public MetricsInfo metrics;
    public UnitsInfo units;
    public IconsInfo icons;
    public UserRelationsInfo userRelations;
    public LanmeTixInfo lanmeTix;
    public AssessmentInfo assessments;
    public OnboardingInfo onboarding;
    /**
     * This field is final and not rebuilt by refresh(); logout clears it in place instead.
     */
    public final TrackersInfo trackers;
    public final UserModel userModel = new UserModel();
    /** Values the screens keep in memory for the signed-in user; emptied at logout. */
    public final Map<String, Object> cache = new HashMap<>();
    public final Context context;
    public final RemoteConfigReader remoteConfigReader;

    public LocalDataStore(Context context, TrackersInfo trackersInfo, RemoteConfigReader remoteConfigReader) {
        this.context = context;
        this.trackers = trackersInfo;
        this.remoteConfigReader = remoteConfigReader;
        refresh();
    }

    public void refresh() {
        dataformats = new DataformatsInfo(context);
        metrics = new MetricsInfo(context);
        units = new UnitsInfo(context);
        icons = new IconsInfo(context);
        lanmeTix = new LanmeTixInfo();
        new TimelineInfo();
        userRelations = new UserRelationsInfo();
        onboarding = new OnboardingInfo();
        assessments = new AssessmentInfo();
    }

    /**
     * Returns stale when the data formats have no last-modified value, have no locale tag, or have
     * a tag that differs from the device default. For example, a stored "en-US" on a device set to
     * "de-DE" returns true.
     */
    public Boolean isLocaleStale() {
        return dataformats.getLastModified().isEmpty() ||
               dataformats.getLocaleTag().isEmpty() ||
               !Objects.equals(dataformats.getLocaleTag(), Locale.getDefault().toLanguageTag());
    }

    public boolean isLabsEnabled() {
        return remoteConfigReader.isLabsEnabled();
    }
}
