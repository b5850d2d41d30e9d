/*
 * Static helpers for requests built with the platform android.net.http UrlRequest API: they set
 * the method, add headers and attach an upload body. Other helpers signal upload progress and
 * create a MediaPlayer bound to a context. Each helper makes one builder, sink or constructor
 * call, so all configuration must happen before the builder is built.
 */
package app.dispatch;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class NetworkRequestHelper {
    public static void setRequestMethod(UrlRequest.Builder builder, String method) {
        builder.setHttpMethod(method);
    }

    public static void addRangeHeader(UrlRequest.Builder builder, String headerValue) {
        // The value is sent exactly as given, so callers must format the range themselves; for
        // example, bytes=0-1023 requests the first 1024 bytes.
        builder.addHeader("Range", headerValue);
    }

    public static MediaPlayer createMediaPlayer(Context context) {
        return new MediaPlayer(context);
    }

    public static UrlRequest.Builder allowDirectExecutor(UrlRequest.Builder builder) {
        // This lets request callbacks run directly on the network thread instead of being posted
        // to the executor, so those callbacks must not block.
        return builder.setDirectExecutorAllowed(true);
    }

    public static void signalReadSucceeded(UploadDataSink sink) {
        // False marks the data as not the final chunk, which is the value a non-chunked upload
        // passes on every read.
        sink.onReadSucceeded(false);
    }

    public static void attachUploadProvider(UrlRequest.Builder builder, UploadDataProvider provider, Executor executor) {
        // The provider is called on the given executor. A request that has a body and no explicit
        // method defaults to POST.
        builder.setUploadDataProvider(provider, executor);
    }

    public static void setUserAgentHeader(UrlRequest.Builder builder, String userAgent) {
        builder.addHeader("User-Agent", userAgent);
    }

    public static void addRequestHeader(UrlRequest.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }
}
