/*
 * Lets one class play several roles, chosen by the type code each constructor sets, with data
 * holding that role's payload and two int fields holding its counters, sizes or dimensions. The
 * sample-size constructors read a fixed size and a count from offset 12 of a box. This leaves the
 * reader at the per-sample entries, which readNextSampleSize then takes in order. The cache role
 * counts hits and misses on lookup and reports them through toString, the matrix role stores bytes
 * row by row and prints them as a grid, and the default role hands its two timeouts to each data
 * source it creates.
 */
package media.sample

import android.view.View
import atoms.LeafBox
import cache.SampleCache
import extractor.SampleSizeSource
import format.TrackFormat
import io.bidmachine.media3.common.b_2
import mediautil.AudioUtil
import mediautil.ByteReader
import mediautil.Logger
import mp4.LeafAtom
import mp4.SampleSizeBox
import app.adapters.SampleRecord
import support.AtomByteReader
import support.SupportLog
import support.SupportUtil

/**
 * Multi-purpose holder whose meaning depends on [type]:
 * 1 = table of 256 entries, 2 = view holder, 3 = record holder, 4 = cache with hit/miss counters,
 * 5 and 6 = sample size tables, 7 = byte matrix, any other = data source factory with two timeouts.
 */
class SampleTable : DataSourceFactory, SampleSizeBox, SampleSizeSource {
    /**
     * Set only by a constructor and never changed afterwards; every cast of data below works only
     * when type matches the constructor that filled data.
     */
    @JvmField
    val type: Int

    @JvmField
    val data: Any?

    @JvmField
    var firstValue: Int = 0

    /**
     * Like firstValue, its meaning follows type: index for records, misses for the cache, row
     * count for the matrix, sample count for size tables, second timeout for the factory.
     */
    @JvmField
    var secondValue: Int = 0

    constructor(record: SampleRecord, index: Int) {
        this.type = 3
        this.data = record
        this.secondValue = index
    }

    /**
     * Indexes row first, so x is the column and y the row; coordinates outside the grid throw from
     * the array access.
     */
    fun getCell(x: Int, y: Int): Byte {
        return (data as Array<ByteArray>)[y][x]
    }

    /**
     * A non-null result counts as a hit in firstValue and null counts as a miss in secondValue;
     * toString reports both counts.
     */
    fun lookup(key: Long?): Any? {
        val value = (data as SampleCache).get(key)
        if (value != null) {
            firstValue++
            return value
        }
        secondValue++
        return null
    }

    fun setCell(x: Int, y: Int, value: Int) {
        (data as Array<ByteArray>)[y][x] = value.toByte()
    }

    /**
     * Passes firstValue and secondValue, which the single-argument constructor sets to 8000 each,
     * together with the config held in data.
     */
    override fun createDataSource(): DataSource {
        return TimeoutDataSource(firstValue, secondValue, data as DataSourceConfig)
    }

    /**
     * Stores 1 or 0, which toString prints as " 1" or " 0".
     */
    fun setBit(x: Int, y: Int, value: Boolean) {
        (data as Array<ByteArray>)[y][x] = (if (value) 1 else 0).toByte()
    }

    override fun getFixedSampleSize(): Int {
        return when (type) {
            5 -> firstValue
            else -> firstValue
        }
    }

    override fun getSampleCount(): Int {
        return when (type) {
            5 -> secondValue
            else -> secondValue
        }
    }

    /**
     * A firstValue of -1 means there is no fixed size, so each call reads the next four-byte
     * unsigned entry and advances the reader; otherwise every sample gets the fixed size and the
     * reader is left alone.
     */
    override fun readNextSampleSize(): Int {
        return when (type) {
            5 -> {
                val value = firstValue
                if (value == -1) (data as ByteReader).readUnsignedInt() else value
            }

            else -> {
                val value = firstValue
                if (value == -1) (data as AtomByteReader).readUnsignedInt() else value
            }
        }
    }

    override fun toString(): String {
        return when (type) {
            4 -> {
                val hits = firstValue
                val total = secondValue + hits
                // Integer percent, so 3 hits and 1 miss give 300 / 4 = 75; with no lookups it
                // returns 0 instead of dividing by zero.
                val hitRate = if (total != 0) {
                    hits * 100 / total
                } else {
                    0
                }
                String.format(
                    "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                    3000, firstValue, secondValue, hitRate
                )
            }

            7 -> {
                val width = firstValue
                val length = secondValue
                // Reserves two characters per cell plus spare room; each row also ends with a
                // newline.
                val sb = StringBuilder(width * 2 * length + 2)

                for (row in 0 until length) {
                    val rowArray: ByteArray = (data as Array<ByteArray>)[row]
                    for (col in 0 until width) {
                        val value = rowArray[col].toInt()

                        // Any byte other than 0 or 1 prints as two spaces, so the grid
                        // [[1,0],[0,2]] renders as " 1 0" and " 0  " on separate lines.
                        if (value != 0) {
                            if (value != 1) {
                                sb.append("  ")
                            } else {
                                sb.append(" 1")
                            }
                        } else {
                            sb.append(" 0")
                        }
                    }

                    sb.append('\n')
                }

                sb.toString()
            }

            else -> super.toString()
        }
    }

    constructor(view: View?) {
        this.type = 2
        this.data = view
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> {
                this.data = arrayOfNulls<SampleTable>(256)
                this.firstValue = 0
                this.secondValue = 0
            }

            4 -> {
                this.data = SampleCache(this)
            }

            else -> {
                // Any type other than 1 or 4 becomes a data source factory with both timeouts at
                // 8000.
                this.data = DataSourceConfig(0)
                this.firstValue = 8000
                this.secondValue = 8000
            }
        }
    }

    constructor(columns: Int, rows: Int, type: Int) {
        this.type = type
        when (type) {
            7 -> {
                this.data = Array(rows) { ByteArray(columns) }
                this.firstValue = columns
                this.secondValue = rows
            }

            else -> {
                this.data = null
                this.firstValue = columns

                // Keeps the low three bits and maps zero to 8, so rows 11 gives 3 and rows 16
                // gives 8; data stays null in this role.
                val count = rows and 7
                this.secondValue = if (count == 0) 8 else count
            }
        }
    }

    constructor(box: LeafAtom, format: TrackFormat) {
        this.type = 5

        val reader: ByteReader = box.data
        this.data = reader
        // Skips to offset 12, where the fixed sample size is read first and the sample count
        // second.
        reader.setPosition(12)

        var size = reader.readUnsignedInt()

        if ("audio/raw" == format.mimeType) {
            val frameSize = AudioUtil.pcmFrameSize(format.encoding, format.channelCount)

            // For raw audio, a zero size or one that is not a multiple of the frame size is
            // replaced by the frame size, so 6 with a 4-byte frame becomes 4.
            if (size == 0 || size % frameSize != 0) {
                Logger.warnSizeMismatch()
                size = frameSize
            }
        }

        // A zero size can only reach this line outside raw audio; it becomes -1, the value
        // readNextSampleSize checks for.
        this.firstValue = if (size == 0) -1 else size
        // Reading the count leaves the reader at the first per-sample entry.
        this.secondValue = reader.readUnsignedInt()
    }

    constructor(box: LeafBox, format: b_2) {
        this.type = 6

        val reader: AtomByteReader = box.data
        this.data = reader
        reader.setPosition(12)

        var size = reader.readUnsignedInt()

        if ("audio/raw" == format.n) {
            // Applies the same check as the type 5 constructor, here with the frame size taken as
            // the byte depth of F times D.
            val frameSize = SupportUtil.byteDepth(format.F) * format.D

            if (size == 0 || size % frameSize != 0) {
                SupportLog.warn("Audio sample size mismatch. stsd sample size: $frameSize, stsz sample size: $size")
                size = frameSize
            }
        }

        this.firstValue = if (size == 0) -1 else size
        this.secondValue = reader.readUnsignedInt()
    }
}
