/*
 * Persists ReportData rows in the report_data table of the database held by AppContext. A dbId of
 * 0 marks data that has no row yet: save inserts such data, and updates data that has a row.
 * Inserts and updates copy the resulting row id into dbId, and a successful delete resets it to 0.
 * Each method returns false when the data is null, no database is available or the id comes back
 * invalid.
 */
package com.tencent.bugly.proguard

import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.common.utils.ProcessUtil
import context.AppContext
import db.ReportStatus
import app.event.ReportRecord

/**
 * 功能描述：ReportData存储类。
 */
open class ReportDataStore: ReportStore {
    val zeroIdSupplier = { 0 }

    override fun save(data: ReportData?): Boolean {
        data ?: return false
        // A zero dbId has no row to update, so the data is inserted with TO_SEND status.
        if (data.dbId == 0) {
            return saveAsToSend(data)
        }
        val record = createRecord(data)
        getDatabase()?.let { db ->
            val values = record.toContentValues()
            // The row to update is identified by the _id value taken from dbId.
            values.put("_id", data.dbId)
            val id = db.update("report_data", values)
            if (isValidId(id)) {
                data.dbId = id
                return true
            }
        }
        return false
    }

    /**
     * -1 and -2 count as failure; for example, an update returning -1 leaves dbId unchanged and
     * save returns false.
     */
    open fun isValidId(id: Int) = !(id == -1 || id == -2)

    override fun delete(data: ReportData?): Boolean {
        data ?: return false
        val record = createRecord(data)
        getDatabase()?.let { db ->
            val reportData = record.reportData
            val where = if (reportData != null) "_id = ?" else null
            val args = if (reportData != null) arrayOf(reportData.dbId.toString()) else null
            if (db.delete("report_data", where, args) > 0) {
                // Resetting dbId to 0 makes a later save insert a new row.
                data.dbId = 0
                return true
            }
        }
        return false
    }

    override fun saveAsToSend(data: ReportData?): Boolean {
        return saveWithStatus(data, ReportStatus.TO_SEND)
    }

    open fun createRecord(data: ReportData): ReportRecord {
        val userMeta = AppContext.userMeta
        // Each record is tagged with the app id, the current process name and the app version.
        return ReportRecord(userMeta.appId, ProcessUtil.getCurrentProcessName(ProcessInfo.getContext()), userMeta.appVersion, data)
    }

    override fun saveAsSent(data: ReportData?): Boolean {
        return saveWithStatus(data, ReportStatus.SENT)
    }

    fun saveWithStatus(data: ReportData?, status: ReportStatus): Boolean {
        data ?: return false
        getDatabase()?.let { db ->
            val record = createRecord(data).apply { reportStatus = status }
            val id = db.insert(record, zeroIdSupplier)
            if (isValidId(id)) {
                data.dbId = id
                return true
            }
        }
        return false
    }

    open fun getDatabase() = AppContext.databaseHolder?.database
}
