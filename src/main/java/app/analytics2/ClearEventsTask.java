/*
 * Runnable that logs a message and then clears the analytics event store by calling delete on its
 * table with a null selection and null arguments.
 */
package app.analytics2;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.analytics.data.EventManager;

import logging.Logger;

public class ClearEventsTask
		implements Runnable
{
	public final Analytics client;

	public ClearEventsTask ( final Analytics client ) {
		this.client = client;
	}

	@Override
	public void run () {
		Logger.info("Deleting all analytic events.");

		EventManager local = this.client.eventManager;

		// Synchronizing on the event manager's lock serializes this delete with any other code
		// that locks the same object.
		synchronized (local.lock) {
			local.store.delete(local.store.tableName, null, null);
		}
	}
}
