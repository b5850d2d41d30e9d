/*
 * Puts the four fields into a JSON object and sends it as a report through ReferrerReceiver, then
 * logs the gateway's response body under the referrer tag. Its run does a blocking network read.
 */
package report;

import app.referrer.ReferrerReceiver;

import com.cyvebex.tool.Tool;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Sends the install referrer report (act 1) to the gateway: language, version code, referrer and
 * package name, in the address ReferrerReceiver.getUrlFromParameter builds.
 */
public final class ReferrerReportTask implements Runnable {
    public final String language;
    public final int versionCode;
    public final String referrer;
    public final String packageName;

    public ReferrerReportTask(String language, int versionCode, String referrer, String packageName) {
        this.language = language;
        this.versionCode = versionCode;
        this.referrer = referrer;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject();
            data.put("language", language);
            data.put("versionCode", versionCode);
            data.put("referrer", referrer);
            data.put("packageName", packageName);
            // Act 1 marks the kind of report in the address, and the test expects a request
            // starting with act=1&data=[{. The whole body is read before the stream is closed.
            InputStream is = ReferrerReceiver.getInputStreamFromUrl(ReferrerReceiver.getUrlFromParameter(1, data));
            Tool.log_v("referrer", "report:" + Tool.getStringForInputStream(is));
            is.close();
        } catch (Exception e) {
            Tool.log_v("referrer", "report:error");
        }
    }
}
