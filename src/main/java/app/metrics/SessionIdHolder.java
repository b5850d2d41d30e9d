/*
 * Keeps a LogSessionId in a final field. The static block sets NONE to 0 and reads
 * LOG_SESSION_ID_NONE.
 */
package app.metrics;

import android.media.metrics.LogSessionId;

/** Wrapper around a {@link LogSessionId}. */
public final class SessionIdHolder {

  public static final int NONE;

  public final LogSessionId logSessionId;

  static {
    NONE = 0;
    LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
  }

  public SessionIdHolder(LogSessionId logSessionId) {
    this.logSessionId = logSessionId;
  }
}
