/*
 * Uploads a plugin's output file or directory through the report dispatcher. report first passes
 * the path through zipDirectory, so a directory is replaced by a zip of its top-level files before
 * upload. It then builds headers from AppContext and the optional extraData, wraps everything in a
 * ReportData and hands it to ReportDispatcher. Any exception along the way makes report return
 * false.
 */
package com.tencent.bugly.proguard

import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.common.reporter.data.ReportStrategy
import context.AppContext
import app.report.ReportDispatcher
import files.FileUtils
import logging.Logger
import java.io.File

open class CommonReporter(val appId: String, val pluginName: String) {

    companion object {
        const val TAG = "RMonitor_report_CommonReporter"
    }

    var extraData: Any? = null

    /**
     * 是目录时压缩并返回压缩文件路径，否则返回原路径
     * */
    open fun zipDirectory(srcDirPath: String): String {
        val srcDir = File(srcDirPath)
        val realSrcPath = if (srcDir.exists() && srcDir.isDirectory) {
            // The archive goes next to the directory and is named by the current time in
            // milliseconds, for example out_1700000000000.zip.
            val zipPath = "${srcDir.parent}/${"out_"}${System.currentTimeMillis()}.zip"
            // Only the directory's direct regular files are collected, so subdirectories are
            // skipped; the list is null if listing fails.
            val list = File(srcDirPath).listFiles()?.asSequence()
                ?.filter { it.exists() }
                ?.filter { it.isFile }
                ?.map { it.absolutePath }
                ?.toList()
            FileUtils.zipFiles(zipPath, list)
            // The source directory is passed to deleteFile after zipping, so only the archive path
            // is reported.
            FileUtils.deleteFile(srcDir)
            zipPath
        } else {
            srcDirPath
        }
        return realSrcPath
    }

    open fun report(filePath: Any?): Boolean {
        if (filePath == null) {
            Logger.instance.e(TAG, "report, filePath is null, plugin = ", pluginName)
            return false
        }
        return try {
            // A non-String argument throws ClassCastException here, which the catch below turns
            // into false.
            val realSrcPath = zipDirectory(filePath as String)

            val userMeta = AppContext.userMeta
            val headers = run {
                val application = AppContext.application
                val headers = ReportHeaders.createParams(application, appId, pluginName, userMeta)
                // The Attributes header with extra_data is added only when extraData is set.
                if (extraData != null) {
                    val attr = ReportHeaders.createJson(ReportHeaders.ATTRIBUTE_FIELDS)
                    attr.put("extra_data", extraData)
                    headers.put("Attributes", attr)
                }
                headers
            }

            val sendData = ReportData(userMeta.uin, 1, pluginName, headers).apply {
                addFile(realSrcPath, true, true)
                reportStrategy.uploadStrategy = ReportStrategy.UploadStrategy.UPLOAD_NEXT_LAUNCH
            }

            ReportDispatcher.instance.reportNow(sendData, null)
            true
        } catch (e: Exception) {
            false
        }
    }
}
