/*
 * Wraps the caller's optional callback for one ReportData upload, forwarding each event first. On
 * success or failure it then checks the report's files for deletion and notifies UploadListenerMng
 * by plugin name and client identity.
 */
package com.tencent.bugly.common.reporter.upload

import com.tencent.bugly.common.reporter.IReporter
import com.tencent.bugly.common.reporter.data.ReportData

class UploadCallback(
    val reportData: ReportData,
    val callback: IReporter.ReportCallback?
) : IReporter.ReportCallback {

    /**
     * Blocked and cached events are only forwarded, with no file cleanup or listener notification.
     */
    override fun onBlocked(dbId: Int) {
        callback?.onBlocked(dbId)
    }

    override fun onCached() {
        callback?.onCached()
    }

    override fun onFailure(errorCode: Int, errorMsg: String, dbId: Int, contentLength: Int) {
        callback?.onFailure(errorCode, errorMsg, dbId, contentLength)
        // 检查并清理上报失败的文件
        reportData.checkAndDelFiles(false)
        UploadListenerMng.onUploadFailure(reportData.pluginName, reportData.clientIdentify)
    }

    override fun onSuccess(dbId: Int, contentLength: Int) {
        callback?.onSuccess(dbId, contentLength)
        // 检查并清理上报成功的文件
        reportData.checkAndDelFiles(true)
        UploadListenerMng.onUploadSuccess(reportData.pluginName, reportData.clientIdentify)
    }
}
