/*
 * Wraps an Apache HttpClient ResponseHandler so the NetworkMetric is completed and built before
 * the wrapped handler reads the response.
 */
package perf.network;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import metrics.NetworkMetric;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class InstrumentedResponseHandler<T> implements ResponseHandler<T> {
  public final ResponseHandler<? extends T> delegate;
  public final Timer timer;
  public final NetworkMetric metric;

  public InstrumentedResponseHandler(ResponseHandler<? extends T> delegate, Timer timer, NetworkMetric metric) {
    this.delegate = delegate;
    this.timer = timer;
    this.metric = metric;
  }

  @Override
  public T handleResponse(HttpResponse httpResponse) throws IOException {
    // The end time is read first, so it marks when the response arrived, not when the delegate
    // finishes handling it.
    long endTime = this.timer.a();
    this.metric.setResponseCompletedTime(endTime);
    this.metric.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());
    // Length and content type come from NetworkUtils helpers; a null result leaves that metric
    // field unset.
    Long responseLen = NetworkUtils.getContentLength(httpResponse);
    if (responseLen != null) {
      this.metric.setResponsePayloadBytes(responseLen);
    }
    String contentType = NetworkUtils.getContentType(httpResponse);
    if (contentType != null) {
      this.metric.setResponseContentType(contentType);
    }
    this.metric.build();
    return this.delegate.handleResponse(httpResponse);
  }
}
