/*
 * Application listener for an Analytics owner. On foreground it passes null to setSessionId,
 * records an AppForegroundEvent stamped with the given time, and clears the conversion send ID and
 * metadata. It may then schedule an immediate upload. On background it only delegates to the
 * owner's onBackground.
 */
package app.analytics2;

import java.util.concurrent.TimeUnit;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.analytics.AppForegroundEvent;
import com.urbanairship.app.ApplicationListener;

import logging.Logger;

public class ConversionCallback
		implements ApplicationListener
{
	public final Analytics owner;

	public ConversionCallback ( final Analytics owner ) {
		this.owner = owner;
	}

	@Override
	public void onForeground ( final long j ) {
		Analytics tracker = this.owner;

		tracker.setSessionId(null);

		AppForegroundEvent adsData = new AppForegroundEvent(j);

		tracker.addEvent(adsData);

		Logger.debug("Setting conversion send ID: %s", new Object[]{null});

		tracker.conversionSendId = null;

		Logger.debug("Setting conversion metadata: %s", new Object[]{null});

		tracker.conversionMetadata = null;

		// The upload is scheduled with zero delay, and only when this features check passes;
		// otherwise the event just stays queued.
		if (tracker.features.isEnabled(16)) {
			tracker.eventManager.scheduleUpload(0L, TimeUnit.MILLISECONDS);
		}
	}

	@Override
	public void onBackground ( final long j ) {
		this.owner.onBackground(j);
	}
}
