package app.callback2;

import java.net.URL;

import encoding.RequestEncoder;

/**
 * The transport backend that posts a batch of log events to the collection endpoint: how long a
 * read may take and how the body is written. {@link DispatchingListener} kind 0 sends one
 * {@link Request} and answers with a {@link Response}.
 */
public final class FeatureFlagViewHolder {

    public final RequestEncoder encoder;
    public final int readTimeout;

    public FeatureFlagViewHolder(RequestEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class Request {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    /**
     * The status code, the URL to retry at after a redirect (or null), and how long to wait
     * before the next request.
     */
    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestWaitMillis;

        public Response(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
