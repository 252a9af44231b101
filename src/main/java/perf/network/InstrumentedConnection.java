/*
 * Wraps an HttpURLConnection so each request fills one NetworkMetric. The URL is set at
 * construction and the start time and method on first use. The response code and content type are
 * set as the response is read, and the completion time when content is read or a guarded call
 * fails. Body streams come back wrapped in InstrumentedInputStream or InstrumentedOutputStream
 * with the same metric and timer. In the guarded try blocks, an IOException records the timer.a()
 * value as the completion time, passes the metric to NetworkUtils.logError and is rethrown.
 */
package perf.network;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;
import java.util.Objects;

import config.PerfConfig;
import metrics.NetworkMetric;

/**
 * Instrument an {@link HttpURLConnection} connection.
 */
public class InstrumentedConnection {

  public static final PerfConfig config = PerfConfig.getInstance();

  public final HttpURLConnection connection;
  public final NetworkMetric metric;
  public final Timer timer;
  /**
   * -1 means not yet recorded; connect() and prepareRequest() both check it, so whichever runs
   * first fixes the start time.
   */
  public long startTime = -1;
  /**
   * Stays -1 until getResponseCode() or getResponseMessage() first records when the response was
   * initiated.
   */
  public long responseTime = -1;

  public InstrumentedConnection(HttpURLConnection connection, Timer timer, NetworkMetric metric) {
    this.connection = connection;
    this.metric = metric;
    this.timer = timer;
    metric.setUrl(connection.getURL().toString());
  }

  public void connect() throws IOException {
    if (startTime == -1) {
       timer.c();
       startTime = timer.f;
      metric.setRequestStartTime(startTime);
    }

    try {
      this.connection.connect();
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }
  }

  /**
   * prepareRequest() runs first so the start time and method are set even when this is the first
   * call on the connection.
   */
  public Object getContent() throws IOException {
    prepareRequest();

    Object content;

    int responseCode = connection.getResponseCode();
    metric.setHttpResponseCode(responseCode);

    try {
      content = this.connection.getContent();
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }

    // A stream result leaves completion to the returned InstrumentedInputStream. Any other content
    // counts as fully read, so its length and end time are recorded and the metric is built here.
    if (content instanceof InputStream) {
      metric.setResponseContentType(connection.getContentType());
      content = new InstrumentedInputStream((InputStream)content, metric, timer);
    } else {
      metric.setResponseContentType(connection.getContentType());
      metric.setResponsePayloadBytes(connection.getContentLength());
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      metric.build();
    }

    return content;
  }

  /**
   * Same flow as getContent(), with the type list passed through to the wrapped connection.
   */
  public Object getContent(Class[] types) throws IOException {
    prepareRequest();

    Object content;

    int responseCode = connection.getResponseCode();
    metric.setHttpResponseCode(responseCode);

    try {
      content = this.connection.getContent(types);
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }

    if (content instanceof InputStream) {
      metric.setResponseContentType(connection.getContentType());
      content = new InstrumentedInputStream((InputStream)content, metric, timer);
    } else {
      metric.setResponseContentType(connection.getContentType());
      metric.setResponsePayloadBytes(connection.getContentLength());
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      metric.build();
    }

    return content;
  }

  public boolean isDoOutput() {
    return this.connection.getDoOutput();
  }

  /**
   * A failure reading the response code is not rethrown, so the error stream is still fetched.
   */
  public InputStream getErrorStream() {
    prepareRequest();

    try {
      int responseCode = connection.getResponseCode();
      metric.setHttpResponseCode(responseCode);
    } catch (IOException e) {
      if (config.logEnabled) {
        Objects.requireNonNull(config.logger);
      }
    }

    InputStream is = this.connection.getErrorStream();

    // A null error stream is returned as null rather than wrapped.
    if (is != null) {
      return new InstrumentedInputStream(is, metric, timer);
    }

    return is;
  }

  @Override
  public boolean equals(Object object) {
    return this.connection.equals(object);
  }

  public InputStream getInputStream() throws IOException {
    prepareRequest();

    int responseCode = connection.getResponseCode();
    metric.setHttpResponseCode(responseCode);
    // The response code and content type are recorded before the stream is opened.
    metric.setResponseContentType(connection.getContentType());

    InputStream input;

    try {
       input = this.connection.getInputStream();
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }

    return new InstrumentedInputStream(input, metric, timer);
  }

  /**
   * Unlike the read paths, this does not call prepareRequest(), so it sets neither the start time
   * nor the method.
   */
  public OutputStream getOutputStream() throws IOException {
    OutputStream ostr;
    try {
      ostr = this.connection.getOutputStream();
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }
    return new InstrumentedOutputStream(ostr, metric, timer);
  }

  public Permission getPermission() throws IOException {
    try {
      return this.connection.getPermission();
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }
  }

  @Override
  public int hashCode() {
    return this.connection.hashCode();
  }

  public String getRequestMethod() {
    return this.connection.getRequestMethod();
  }

  public int getResponseCode() throws IOException {
    prepareRequest();
    // The initiation time is taken before the possibly blocking getResponseCode() call, and only
    // once across this method and getResponseMessage().
    if (this.responseTime == -1){
      this.responseTime = timer.a();
      metric.setResponseInitiatedTime(this.responseTime);
    }

    try {
      int responseCode = this.connection.getResponseCode();
      metric.setHttpResponseCode(responseCode);
      return responseCode;
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }
  }

  public String getResponseMessage() throws IOException {
    prepareRequest();
    if (this.responseTime == -1){
      this.responseTime = timer.a();
      metric.setResponseInitiatedTime(this.responseTime);
    }

    try {
      String response = this.connection.getResponseMessage();
      // The response code is read after the message and recorded as well.
      int responseCode = connection.getResponseCode();
      metric.setHttpResponseCode(responseCode);
      return response;
    } catch (IOException e) {
      long endTime = timer.a();
      metric.setResponseCompletedTime(endTime);
      NetworkUtils.logError(metric);
      throw e;
    }
  }

  /**
   * The start time is fixed once, but the method is re-read and written to the metric on every
   * call.
   */
  public final void prepareRequest() {
    if (startTime == -1) {
      timer.c();
      startTime = timer.f;
      metric.setRequestStartTime(startTime);
    }

    // A null method is inferred: POST when doOutput is set, else GET. For example, a connection
    // with setDoOutput(true) and no method string is recorded as POST.
    String requestMethod = getRequestMethod();
    if (requestMethod != null) {
      metric.setHttpMethod(requestMethod);
    } else  if (isDoOutput()) {
      metric.setHttpMethod("POST");
    } else {
      metric.setHttpMethod("GET");
    }
  }

  @Override
  public String toString() {
    return this.connection.toString();
  }
}
