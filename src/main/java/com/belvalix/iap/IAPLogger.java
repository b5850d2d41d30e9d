/*
 * Writes each IAP message to Tool's verbose log as "tag.method: message".
 */
package com.belvalix.iap;

import com.cyvebex.tool.Tool;

public class IAPLogger {
    public static void log(String tag, String method, String message) {
        Tool.log_v("IAP", tag + "." + method + ": " + message);
    }
}
