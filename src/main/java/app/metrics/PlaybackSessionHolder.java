package app.metrics;

import app.util.Assertions;
import app.util.AudioUtil;

import android.media.metrics.LogSessionId;

/** Holds the log session id of a player, if there is one. */
public final class PlaybackSessionHolder {

  public final SessionIdHolder sessionIdHolder;

  static {
    if (AudioUtil.SDK_INT < 31) {
      new PlaybackSessionHolder();
    } else {
      int none = SessionIdHolder.NONE;
    }
  }

  /** Creates an instance without a session id; only valid for API levels below 31. */
  public PlaybackSessionHolder() {
    // Leaves sessionIdHolder null. The state check requires an API level below 31 and runs after
    // the field is already assigned.
    this((SessionIdHolder) null);
    Assertions.checkState(AudioUtil.SDK_INT < 31);
  }

  public PlaybackSessionHolder(LogSessionId logSessionId) {
    this(new SessionIdHolder(logSessionId));
  }

  public PlaybackSessionHolder(SessionIdHolder sessionIdHolder) {
    this.sessionIdHolder = sessionIdHolder;
  }
}
