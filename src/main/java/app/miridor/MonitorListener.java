/*
 * Declares a single callback that receives a MonitorInfo after a stack is captured.
 */
package app.miridor;

import com.tencent.rmonitor.looper.MonitorInfo;

public interface MonitorListener {
    void onAfterStack(MonitorInfo monitorInfo);
}
