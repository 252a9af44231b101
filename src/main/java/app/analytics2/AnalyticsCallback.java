/*
 * Receives analytics messages, requests and results through three separate callbacks.
 */
package app.analytics2;

import results.AnalyticsResult;

public interface AnalyticsCallback
{
	void onMessage( String msg );
	void onRequest( AnalyticsRequest request );
	void onResult( AnalyticsResult result );
}
