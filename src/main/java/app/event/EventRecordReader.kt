package app.event

import android.database.Cursor
import model.EventData

// Copies one column of the current cursor row into the event; index selects which column.
class EventRecordReader(private val event: EventData, private val cursor: Cursor, private val index: Int) :
    Function0<Unit> {
    /**
     * Reads whatever row the cursor is on, so it must already be positioned; a missing column name
     * yields index -1.
     */
    override fun invoke() {
        // Any index other than 0, 1 or 2, negative included, falls through to reading event_result
        // as an int.
        when (this.index) {
            0 -> this.event.userId = this.cursor.getString(this.cursor.getColumnIndex("user_id"))
            1 -> this.event.sdkVersion = this.cursor.getString(this.cursor.getColumnIndex("sdk_version"))
            2 -> this.event.eventCode = this.cursor.getString(this.cursor.getColumnIndex("event_code"))
            else -> this.event.eventResult = this.cursor.getInt(this.cursor.getColumnIndex("event_result"))
        }
    }
}
