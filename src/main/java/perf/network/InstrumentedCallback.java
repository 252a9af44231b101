/*
 * Wraps an OkHttp Callback so that each finished asynchronous call records a NetworkMetric before
 * control passes to the wrapped callback. The metric is created once from the request data, and
 * the start time comes from the caller rather than from the timer.
 */
package perf.network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import metrics.NetworkMetric;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import request.HttpRequestData;

public class InstrumentedCallback implements Callback {
  public final Callback callback;
  public final NetworkMetric metric;
  public final Timer timer;
  public final long startTime;

  public InstrumentedCallback(Callback callback, HttpRequestData requestData, Timer timer, long startTime) {
    this.callback = callback;
    this.metric = new NetworkMetric(requestData);
    this.startTime = startTime;
    this.timer = timer;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    Request request = call.request();
    // The request, its URL and its method are each checked for null, and only the values that are
    // present are copied into the metric.
    if (request != null) {
      HttpUrl url = request.url();
      if (url != null) {
        this.metric.setUrl(url.url().toString());
      }
      if (request.method() != null) {
        this.metric.setHttpMethod(request.method());
      }
    }
    this.metric.setRequestStartTime(this.startTime);
    long endTime = this.timer.a();
    this.metric.setResponseCompletedTime(endTime);
    NetworkUtils.logError(this.metric);
    this.callback.onFailure(call, e);
  }

  @Override
  public void onResponse(Call call, Response response) {
    long rspTime = this.timer.a();
    // On success the response, the metric, the caller's start time and the timer.a() value all go
    // to FirebasePerfOkHttpClient.a before the wrapped callback runs.
    FirebasePerfOkHttpClient.a(response, this.metric, this.startTime, rspTime);
    this.callback.onResponse(call, response);
  }
}
