package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Google Mobile Ads' query info: the signal of a bid request for a format, here the
 * format and request encoded with a fresh request id; it comes on the main thread.
 */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        String signal = format + ";" + request + ";" + UUID.randomUUID();
        String query = Base64.encodeToString(signal.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new QueryInfo(query)));
    }
}
