package app.analytics2;

import java.util.concurrent.TimeUnit;

import lifecycle.AppStateListener;
import logging.Logger;

/**
 * Resets per-session conversion state each time the app comes to the foreground.
 */
public class ConversionCallback
		implements AppStateListener
{
	public final Tracker2 owner;

	public ConversionCallback ( final Tracker2 owner ) {
		this.owner = owner;
	}

	@Override
	public void onForeground ( final long j ) {
		Tracker2 tracker = this.owner;

		// The session id is cleared before the foreground event is added.
		tracker.setSessionId(null);

		ForegroundEvent adsData = new ForegroundEvent(j);

		tracker.addEvent(adsData);

		Logger.debug("Setting conversion send ID: %s", new Object[]{null});

		tracker.conversionSendId = null;

		Logger.debug("Setting conversion metadata: %s", new Object[]{null});

		tracker.conversionMetadata = null;

		// An immediate upload happens only when feature 16 is enabled.
		if (tracker.features.isEnabled(16)) {
			tracker.eventManager.scheduleUpload(0L, TimeUnit.MILLISECONDS);
		}
	}

	@Override
	public void onBackground ( final long j ) {
		this.owner.onBackground(j);
	}
}
