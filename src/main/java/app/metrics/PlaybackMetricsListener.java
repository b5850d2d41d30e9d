/*
 * Collects per-session playback statistics and reports them to an Android PlaybackSession, along
 * with track change events. The constructor registers this listener on its own SessionTracker.
 * updateFromTimeline and reportTrackChange mark playback as active. reportAndReset sends the
 * gathered values only when a builder exists and playback is active, and then clears the
 * per-session counters and formats. Byte and duration totals are kept per session id in two maps,
 * which removeSession prunes.
 */
package app.metrics;

import app.util.AudioUtil;

import app.media.Format;
import app.media.LocalConfiguration;
import app.media.Period;
import app.media.PlaybackException;
import app.media.Timeline;
import app.media.Window;

import app.session.SessionEntry;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import androidx.media3.exoplayer.analytics.u_2;
import androidx.media3.exoplayer.analytics.v_2;

import java.util.HashMap;

import app.source.MediaPeriodId;
import app.source.MediaPeriodInfo;

/** Reports playback metrics and track changes to a {@link PlaybackSession}. */
public final class PlaybackMetricsListener implements AnalyticsListener2 {

  public final Context appContext;
  public final PlaybackSession playbackSession;
  public final Window window;
  public final Period period;
  /**
   * Maps a session id to its duration in milliseconds; the next map holds bytes read. A missing
   * entry is reported as 0.
   */
  public final HashMap<String, Long> durationMsBySession;
  public final HashMap<String, Long> bytesBySession;
  /**
   * Elapsed-realtime clock value at construction; track change times are measured from it.
   */
  public final long createdRealtimeMillis;
  public final SessionTracker sessionTracker;

  /**
   * Builder for the current session's metrics; it is set back to null after every reportAndReset.
   */
  public PlaybackMetrics.Builder metricsBuilder;
  public String currentSessionId;
  public PlaybackException pendingPlayerError;

  public int playerState;
  public boolean isPlaying;
  public boolean isDrmEnabled;
  public int bufferedFrames;
  public int stallCount;
  public int streamType;
  public int droppedFrames;
  public int playedFrames;
  public int underrunCount;
  /**
   * Gate for reportAndReset: without it, the collected values are discarded rather than reported.
   */
  public boolean isPlaybackActive;
  public Format audioFormat;
  public Format videoFormat;
  public Format textFormat;
  public SessionEntry pendingAudioSession;
  public SessionEntry pendingVideoSession;
  public SessionEntry pendingTextSession;

  /**
   * Creates the listener.
   *
   * @param context A context whose application context is kept.
   * @param playbackSession The playback session.
   */
  public PlaybackMetricsListener(Context context, PlaybackSession playbackSession) {
    appContext = context.getApplicationContext();
    this.playbackSession = playbackSession;
    window = new Window();
    period = new Period();
    durationMsBySession = new HashMap<>();
    bytesBySession = new HashMap<>();
    createdRealtimeMillis = SystemClock.elapsedRealtime();
    bufferedFrames = 0;
    stallCount = 0;
    sessionTracker = new SessionTracker();
    sessionTracker.listener = this;
  }

  /**
   * Compares the entry's session id with the tracker's active id, read while holding the tracker's
   * lock. A null entry is never active.
   */
  public final boolean isActiveSession(SessionEntry sessionEntry) {
    if (sessionEntry != null) {
      String sessionId = (String) sessionEntry.sessionId;
      String activeSessionId;
      synchronized (sessionTracker) {
        activeSessionId = sessionTracker.activeSessionId;
      }
      if (sessionId.equals(activeSessionId)) {
        return true;
      }
    }
    return false;
  }

  /** Reports the collected metrics of the current session, if any, and clears them. */
  public final void reportAndReset() {
    PlaybackMetrics.Builder metricsBuilder = this.metricsBuilder;
    // Nothing is sent unless a builder exists and playback is active, but the reset below runs
    // either way, so counters never carry into the next session.
    if (metricsBuilder != null && isPlaybackActive) {
      u_2.A(metricsBuilder, underrunCount);
      u_2.C(this.metricsBuilder, droppedFrames);
      u_2.D(this.metricsBuilder, playedFrames);
      // Looks up the totals by the current session id; for example, a session with no recorded
      // bytes is reported with 0.
      Long sessionBytes = bytesBySession.get(currentSessionId);
      u_2.u(this.metricsBuilder, sessionBytes == null ? 0L : sessionBytes.longValue());
      Long sessionDurationMs = durationMsBySession.get(currentSessionId);
      u_2.y(this.metricsBuilder, sessionDurationMs == null ? 0L : sessionDurationMs.longValue());
      // Passes 1 only when the session has read a positive number of bytes, otherwise 0.
      v_2.s(this.metricsBuilder, sessionBytes != null && sessionBytes.longValue() > 0L ? 1 : 0);
      playbackSession.reportPlaybackMetrics(this.metricsBuilder.build());
    }
    this.metricsBuilder = null;
    currentSessionId = null;
    underrunCount = 0;
    droppedFrames = 0;
    playedFrames = 0;
    audioFormat = null;
    videoFormat = null;
    textFormat = null;
    isPlaybackActive = false;
  }

  /**
   * Fills the builder from the window that holds the given period: the stream type, the duration
   * when it is known, and a live or non-live value. Returns without changes when the period id is
   * null or the period is not in the timeline.
   */
  public final void updateFromTimeline(Timeline timeline, MediaPeriodId mediaPeriodId) {
    PlaybackMetrics.Builder metricsBuilder = this.metricsBuilder;
    if (mediaPeriodId == null) {
      return;
    }
    int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
    if (periodIndex == -1) {
      return;
    }
    int mediaStreamType = 0;
    // Loads the period and then its window into the reused Period and Window objects, so their
    // fields describe this period from here on.
    timeline.getPeriod(periodIndex, period, /* setIds= */ false);
    timeline.getWindow(period.windowIndex, window);
    LocalConfiguration localConfiguration = window.mediaItem.localConfiguration;
    if (localConfiguration != null) {
      // Maps the inferred content type to the metrics stream type.
      int contentType = AudioUtil.inferContentType(localConfiguration.uri, localConfiguration.mimeType);
      // For example, content type 1 becomes stream type 5, and any type other than 0, 1 or 2
      // becomes 1. Without a local configuration, the stream type stays 0.
      switch (contentType) {
        case 0:
          mediaStreamType = 3;
          break;
        case 1:
          mediaStreamType = 5;
          break;
        case 2:
          mediaStreamType = 4;
          break;
        default:
          mediaStreamType = 1;
          break;
      }
    }
    u_2.l(metricsBuilder, mediaStreamType);
    // The duration is only reported when it is set and the window is a finished, non-live item.
    if (window.windowDurationUs != -9223372036854775807L
        && !window.isPlaceholder
        && !window.isDynamic
        && !window.isLive()) {
      u_2.m(metricsBuilder, AudioUtil.usToMs(window.windowDurationUs));
    }
    // Passes 1 for a non-live window and 2 for a live one.
    u_2.t(metricsBuilder, !window.isLive() ? 1 : 2);
    isPlaybackActive = true;
  }

  /** Reports the current session when it ends outside an ad, and drops the session's stats. */
  public final void removeSession(EventTime eventTime, String sessionId) {
    MediaPeriodInfo mediaPeriodInfo = eventTime.mediaPeriodInfo;

    // A session ending during an ad triggers no report. A null media period info counts as not an
    // ad.
    if ((mediaPeriodInfo == null || !mediaPeriodInfo.isAd())
        && sessionId.equals(currentSessionId)) {
      reportAndReset();
    }
    // Totals are dropped for every removed session id, whether it was reported or not.
    bytesBySession.remove(sessionId);
    durationMsBySession.remove(sessionId);
  }

  /**
   * Builds one track change event, timed in milliseconds since this listener was created. A
   * non-null format adds each attribute that is set. A null format takes the else branch and adds
   * no attributes.
   */
  public final void reportTrackChange(int type, long eventTimeMs, Format format) {
    TrackChangeEvent.Builder builder =
            v_2.o(type)
                    .setTimeSinceCreatedMillis(eventTimeMs - createdRealtimeMillis);
    if (format != null) {
      v_2.D(builder);
      v_2.y(builder, 2);
      String containerMimeType = format.containerMimeType;
      if (containerMimeType != null) {
        androidx.core.splashscreen.f.q(builder, containerMimeType);
      }
      String sampleMimeType = format.sampleMimeType;
      if (sampleMimeType != null) {
        androidx.core.splashscreen.f.B(builder, sampleMimeType);
      }
      String codecs = format.codecs;
      if (codecs != null) {
        androidx.core.splashscreen.f.D(builder, codecs);
      }
      int bitrate = format.bitrate;
      // Numeric attributes equal to -1, like null strings, are treated as unset and left out of
      // the event.
      if (bitrate != -1) {
        androidx.core.splashscreen.f.p(builder, bitrate);
      }
      int width = format.width;
      if (width != -1) {
        u_2.p(builder, width);
      }
      int height = format.height;
      if (height != -1) {
        u_2.v(builder, height);
      }
      int channelCount = format.channelCount;
      if (channelCount != -1) {
        u_2.z(builder, channelCount);
      }
      int sampleRate = format.sampleRate;
      if (sampleRate != -1) {
        u_2.B(builder, sampleRate);
      }
      String language = format.language;
      if (language != null) {
        // Splits the language tag into language and optional region.
        String[] languageParts = language.split("-", -1);
        Pair<String, String> languageAndRegion =
            Pair.create(languageParts[0], languageParts.length >= 2 ? languageParts[1] : null);
        u_2.q(builder, languageAndRegion.first);
        if (languageAndRegion.second != null) {
          u_2.w(builder, languageAndRegion.second);
        }
      }
      float frameRate = format.frameRate;
      if (frameRate != -1.0f) {
        v_2.x(builder, frameRate);
      }
    } else {
      v_2.w(builder);
    }
    // Marks playback active, so a later reportAndReset sends the metrics even without a timeline
    // update.
    isPlaybackActive = true;
    playbackSession.reportTrackChangeEvent(builder.build());
  }
}
