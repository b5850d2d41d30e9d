/*
 * Stubs for SQLite helpers: executing with arguments always throws, and the WAL check returns
 * false.
 */
package db

import androidx.sqlite.db.SupportSQLiteDatabase

fun execSqlWithArgs(database: SupportSQLiteDatabase?, sql: String, args: Array<Any?>?) {
    throw UnsupportedOperationException()
}

fun isWalEnabled(database: SupportSQLiteDatabase?): Boolean {
    return false
}
