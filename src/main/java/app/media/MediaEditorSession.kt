/*
 * One class serves several roles, and the constructor used decides what owner, editor, buffer and
 * closed hold. The roles are a wrapper that delegates to another Y7.q_2 while intercepting type-3
 * tracks, editors over Db.i/Db.e and v.f/v.b_2 that work under the cache's lock, a spatializer
 * checker, float-matrix holders, and an error-parameter collector. Each method casts the fields to
 * the types its matching constructor stored, so it can only be called on an instance built that
 * way. Editor methods check closed first and set it last, so an editor finishes at most once.
 */
package app.media

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.Spatializer
import android.opengl.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.sqrt

class MediaEditorSession : Y7.q_2 {

    /**
     * Wrapping form: owner is the inner output, buffer is the v8.k_2 given to each wrapped type-3
     * track, and editor maps track ids to those wrappers.
     */
    constructor(owner: Y7.q_2, target: v8.k_2) {
        this.owner = owner
        this.buffer = target
        this.editor = SparseArray<Any>()
    }

    /**
     * Relay form: editor comes from factory.a on the target looper, and buffer is a HandlerRelay
     * built on the callback looper's handler with payload.
     */
    constructor(owner: Context, target: Looper,
                callback: Looper, payload: RelayListener, factory: z7.o) {
        this.owner = owner.applicationContext
        this.editor = factory.a(target, null)
        this.buffer = HandlerRelay(this, factory.a(callback, null), payload)
    }

    /**
     * v.f editor form: buffer keeps one written flag for each of two entry indexes, which
     * markAndGetEntry sets.
     */
    constructor(target: v.f, owner: v.b_2) {
        this.editor = target
        this.owner = owner
        this.buffer = BooleanArray(2)
    }

    /**
     * Kind 5 and any kind other than 6 allocate two 4x4 float matrices and differ only in P1.B_2's
     * argument. Kind 6 holds the list that appendErrorParams fills and starts with closed set to
     * true.
     */
    constructor(kind: Int) {
        when (kind) {
            5 -> {
                this.owner = FloatArray(16)
                this.buffer = FloatArray(16)
                this.editor = P1.B_2(1)
            }

            6 -> {
                this.owner = ArrayList<Any>()
                this.closed = true
            }

            else -> {
                this.owner = FloatArray(16)
                this.buffer = FloatArray(16)
                this.editor = P1.B_2(0)
            }
        }
    }

    constructor(target: Db.i, entries: Db.e) {
        this.editor = target
        this.owner = entries
        // When entries.e is true, no written flags are kept, and openWriteSink skips marking.
        this.buffer = if (entries.e) null else BooleanArray(2)
    }

    constructor(spatializer: Spatializer) {
        this.owner = spatializer
        // closed records whether the immersive audio level differs from 0, the level meaning none.
        this.closed = spatializer.immersiveAudioLevel != 0
    }

    constructor(context: Context?, listener: T7.q_2) {
        // With no context, no AudioManager, or when z7.s_2.L(context) holds, every field is left
        // null or false.
        val manager: AudioManager? = if (context == null) null else x7.b_2.s(context)
        if (manager != null && !z7.s_2.L(context!!)) {
            val spatializer = manager.spatializer
            this.owner = spatializer
            this.closed = spatializer.immersiveAudioLevel != 0
            val stateListener = L1.k_2(listener, 1)
            this.editor = stateListener
            // Looper.myLooper() is null on a thread without a looper, and the !! below then
            // throws, so this constructor must run on a looper thread.
            val looper = Looper.myLooper()
            z7.a.j(looper)
            val handler = Handler(looper!!)
            this.buffer = handler
            // State-change callbacks are delivered through this thread's handler.
            spatializer.addOnSpatializerStateChangedListener(androidx.emoji2.text.a(handler), stateListener)
        } else {
            this.owner = null
            this.closed = false
            this.buffer = null
            this.editor = null
        }
    }

    companion object {
        @JvmStatic
        fun buildRotationMatrix(output: FloatArray, input: FloatArray) {
            Matrix.setIdentityM(output, 0)
            val z = input[10]
            val x = input[8]
            val mag = sqrt(x * x + z * z)
            val cos = input[10] / mag
            val sinNeg = -input[8] / mag
            val sin = input[8] / mag
            output[0] = cos
            output[2] = sin
            output[8] = sinNeg
            output[10] = cos
        }

        @JvmStatic
        fun buildRotationMatrixAlt(output: FloatArray, input: FloatArray) {
            Matrix.setIdentityM(output, 0)
            val z = input[10]
            val x = input[8]
            val mag = sqrt(x * x + z * z)
            val cos = input[10] / mag
            val sin = input[8] / mag
            val sinNeg = -input[8] / mag
            output[0] = cos
            output[2] = sin
            output[8] = sinNeg
            output[10] = cos
        }
    }

    /**
     * Stores error in editor and puts its code into a bundle under params_error_code. For each key
     * in context.g, it adds the non-empty result of o7.l.a to owner. A null or empty g adds
     * nothing, and owner must be the kind-6 list.
     */
    fun appendErrorParams(context: r7.a, error: o7.k_2) {
        editor = error
        val bundle = Bundle()
        bundle.putInt("params_error_code", error.a)
        context.g?.let {
            if (!it.isEmpty()) {
                for (key in it) {
                    val value = o7.l.a(key as String, bundle)
                    if (!TextUtils.isEmpty(value)) {
                        (owner as ArrayList<Any?>).add(value)
                    }
                }
            }
        }
    }

    /**
     * Under the cache lock, it throws IllegalStateException if already closed. It finishes the
     * entry with false only while this editor is still the entry's current one, then marks itself
     * closed.
     */
    fun abort() {
        val outer = editor as Db.i
        synchronized(outer) {
            check(!closed)
            if ((owner as Db.e).g == this) {
                outer.f(this, false)
            }
            closed = true
        }
    }

    /**
     * Same sequence as abort, but it reports true to Db.i.f.
     */
    fun commit() {
        val outer = editor as Db.i
        synchronized(outer) {
            check(!closed)
            if ((owner as Db.e).g == this) {
                outer.f(this, true)
            }
            closed = true
        }
    }

    /**
     * Takes no lock. While this is still the entry's editor, a cache with l set finishes the edit
     * with false at once; otherwise only entry.f is set.
     */
    fun discard() {
        val entry = owner as Db.e
        if (entry.g == this) {
            val cache = editor as Db.i
            if (cache.l) {
                cache.f(this, false)
                return
            }
            entry.f = true
        }
    }

    /**
     * The v.f counterpart of commit and abort, with the outcome passed in. A second call throws
     * "editor is closed".
     */
    fun finishEdit(success: Boolean) {
        val outer = editor as v.f
        synchronized(outer) {
            check(!closed) { "editor is closed" }
            if ((owner as v.b_2).g == this) {
                v.f.a(outer, this, success)
            }
            closed = true
        }
    }

    fun isSpatializable(format: V0.F_2, audioAttributes: X0.e): Boolean {
        val mimeType = format.m
        var channelCount = format.z
        // For audio/eac3-joc, a count of 16 channels is lowered to 12 before the channel mask is
        // built.
        if ("audio/eac3-joc" == mimeType && channelCount == 16) {
            channelCount = 12
        }
        val builder = AudioFormat.Builder()
            .setEncoding(2)
            .setChannelMask(P1.E_2.m(channelCount))
        val sampleRate = format.A
        // A rate of -1 leaves the builder's sample rate unset.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate)
        }
        return (owner as Spatializer).canBeSpatialized(audioAttributes.a().c_3 as AudioAttributes, builder.build())
    }

    /**
     * Marks the index as written and fetches its blob. If queue.f rejects the blob, it passes
     * queue.l(blob) to G.f.a. The index must be 0 or 1 for the two-slot buffer.
     */
    fun markAndGetEntry(index: Int): Pb.z_2 {
        val outer = editor as v.f
        synchronized(outer) {
            check(!closed) { "editor is closed" }
            (buffer as BooleanArray)[index] = true
            val blob = (owner as v.b_2).d[index] as Pb.z_2
            val queue = outer.q
            if (!queue.f(blob)) {
                G.f.a(queue.l(blob))
            }
            return blob
        }
    }

    /**
     * Returns Pb.f() if this editor no longer owns the entry, or if the file cannot be opened even
     * after its parent directories are created. Otherwise it opens the file with append set to
     * false, which truncates it, and wraps the sink with Db.c(0, outer, this).
     */
    fun openWriteSink(index: Int): Pb.H_2 {
        val outer = editor as Db.i
        synchronized(outer) {
            check(!closed)
            if ((owner as Db.e).g == this) {
                if (!(owner as Db.e).e) {
                    (buffer as BooleanArray?)!![index] = true
                }
                val file = (owner as Db.e).d[index] as File
                val sink: Pb.c
                try {
                    sink = try {
                        Pb.c(1, FileOutputStream(file, false), Pb.L_2())
                    } catch (_: FileNotFoundException) {
                        // Creates the parent directories and retries once. A second failure falls
                        // to the outer catch.
                        file.parentFile.mkdirs()
                        Pb.c(1, FileOutputStream(file, false), Pb.L_2())
                    }
                } catch (_: FileNotFoundException) {
                    return Pb.f()
                }
                return Db.j(sink, Db.c(0, outer, this))
            }
            return Pb.f()
        }
    }

    /**
     * Runs only while closed is true and then clears it, so repeated calls post a single A3.e
     * event until closed is set again.
     */
    fun scheduleCommit() {
        if (closed) {
            val event = A3.e(this, 10)
            (editor as z7.q_2).c(event)
            this.closed = false
        }
    }

    // 不同构造方式各自复用的字段
    @JvmField
    val owner: Any?

    @JvmField
    var editor: Any? = null

    /**
     * Second per-role slot: float matrix, written flags, Handler, HandlerRelay or v8.k_2,
     * depending on the constructor.
     */
    @JvmField
    var buffer: Any? = null

    /**
     * Per-role flag: an editor's finished state, immersive support, a non-type-3 track seen in
     * wrapping form, or the gate for scheduleCommit.
     */
    @JvmField
    var closed: Boolean = false

    /**
     * After delegating, sets i on every wrapped type-3 track, but only if a track of another type
     * was requested.
     */
    override fun endTracks() {
        (owner as Y7.q_2).endTracks()
        if (closed) {
            val array = editor as SparseArray<v8.n>
            var i = 0
            while (i < array.size()) {
                array.valueAt(i).i = true
                i++
            }
        }
    }

    /**
     * Non-type-3 tracks go straight to the inner output and set closed. Type 3 returns one cached
     * wrapper per id, so a repeated id gets the same wrapper.
     */
    override fun track(id: Int, type: Int): Y7.H_2 {
        val tracks = owner as Y7.q_2
        if (type != 3) {
            closed = true
            return tracks.track(id, type)
        }
        val array = editor as SparseArray<v8.n>
        val existing = array.get(id)
        if (existing != null) {
            return existing
        }
        val wrapper = v8.n(tracks.track(id, type), buffer as v8.k_2)
        array.put(id, wrapper)
        return wrapper
    }

    /**
     * Passes the format unchanged to the inner output.
     */
    override fun b(format: Y7.B_2) {
        (owner as Y7.q_2).b(format)
    }
}
