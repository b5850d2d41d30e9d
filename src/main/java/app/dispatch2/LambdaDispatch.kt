// Reads module-internal members of the bugly encoder and replay cache.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import Aa.G_2
import Aa.n
import Ba.C_2
import Ba.u_2
import C.h_2
import F0.b_2
import Fb.l
import Pb.M
import Q1.c
import Qb.d
import Qb.f
import Qb.g
import T4.e
import Xa.o
import Xa.v_2
import Yb.H_2
import Yb.N
import ab.E_2
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.media.MediaFormat
import android.os.Build
import android.webkit.ConsoleMessage
import androidx.exifinterface.media.ExifInterface
import com.android.billingclient.api.B_2
import com.ironsource.ci
import com.tencent.bugly.common.network.ssl.DefaultSslContextBuilder
import com.tencent.bugly.common.replay.ReplayCache
import com.tencent.bugly.common.replay.video.SimpleVideoEncoder
import io.appmetrica.analytics.impl.yp
import io.bidmachine.AdResponseCacheParamsCollector
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.L_2
import kotlin.jvm.internal.Lambda
import u.i
import u7.D_2
import u7.S_2

/**
 * Packs many unrelated zero-argument callbacks into one Function0. The primary constructor stores
 * a captured object and an integer kind, and invoke switches on kind, casts the captured object to
 * the type that branch expects and computes a result from it. The class reads only those two
 * values, so a captured value of the wrong type for its kind fails with a ClassCastException at
 * invoke time, not at construction. The longer branches build a TLS context, an encoder
 * MediaFormat, a list of classpath and jar roots read from zip central directories, and a decoded,
 * oriented bitmap drawable. Any kind outside 0 to 28 falls to the final branch, which builds an
 * eviction log message.
 */
class LambdaDispatch(val captured: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Wraps a plain function under kind 1, so invoke runs it and expects a List back, replacing a
     * peer-verification failure with C_2.b.
     */
    constructor(function: Function0<*>) : this(function, 1)

    /**
     * The return type depends on kind: branches may return a context, a list, a format, a file, a
     * string, null or whatever a wrapped function yields.
     */
    override fun invoke(): Any? = when (kind) {
        // Both getInstance and initSslContext sit inside runCatching, so any failure in either one
        // prints its stack trace and yields null instead of propagating.
        0 -> runCatching {
            SSLContext.getInstance("TLS").also {
                (captured as DefaultSslContextBuilder).initSslContext(it)
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }

        // Only SSLPeerUnverifiedException is caught here. Any other exception propagates, and a
        // non-List result throws ClassCastException.
        1 -> try {
            (captured as Function0<*>).invoke() as List<*>
        } catch (error: SSLPeerUnverifiedException) {
            C_2.b
        }

        2 -> {
            val encoder = captured as SimpleVideoEncoder
            // Starts from the configured bit rate, which the capability check below may replace
            // with a clamped value.
            var bitRate = encoder.muxerConfig.bitRate
            // If the codec info or capability lookup throws, the error is logged and the
            // configured bit rate is used unchanged.
            try {
                val videoCapabilities = encoder.mediaCodec
                    .codecInfo.getCapabilitiesForType(encoder.muxerConfig.mimeType)
                    .videoCapabilities
                // Out-of-range values are clamped to the nearest bound. For example, a range of
                // 64000..8000000 turns a request of 10000000 into 8000000.
                if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                    e.a.d(
                        encoder.TAG,
                        "Encoder doesn't support the provided bitRate: " + bitRate +
                                ", the value will be clamped to the closest one"
                    )
                    bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                }
            } catch (error: Throwable) {
                e.a.a(encoder.TAG, "Could not retrieve MediaCodec info", error)
            }
            val format = MediaFormat.createVideoFormat(
                encoder.muxerConfig.mimeType,
                encoder.muxerConfig.recordingWidth,
                encoder.muxerConfig.recordingHeight
            )
            format.setInteger("color-format", 2130708361)
            format.setInteger("bitrate", bitRate)
            // The frame rate is stored as a float. Width, height and MIME type come straight from
            // the muxer config.
            format.setFloat("frame-rate", encoder.muxerConfig.frameRate.toFloat())
            // The MediaFormat i-frame-interval key is measured in seconds.
            format.setInteger("i-frame-interval", 6)
            format
        }

        3 -> (captured as c).b
        4 -> b_2(captured as F0.c)
        // The !! throws if e_3 is null, and each element is cast individually, so a
        // non-certificate element throws ClassCastException.
        5 -> ((captured as l).e_3!!.a() as Iterable<*>).map { it as X509Certificate }
        6 -> O8.b_2.a(D_2.a((captured as N8.e).context))
        7 -> "Check failed: view is completely clipped - " + (captured as L_2).b
        // Collects two kinds of root: classpath directories reached through file: URLs, and jar
        // files found through their manifest entries. Each jar's central directory is read to
        // build its entry list.
        8 -> {
            val resourceFileSystem = captured as f
            val classLoader = resourceFileSystem.b
            // getResources("") yields one URL per classpath root. Roots whose protocol is not file
            // are dropped by mapNotNull.
            val fileRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                if (url.protocol != "file") {
                    null
                } else {
                    n(resourceFileSystem.c_3, Q2.e.D(File(url.toURI())))
                }
            }
            // Each jar that exposes a manifest contributes a URL such as
            // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF.
            val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val urlString = url.toString()
                // URLs that fail the jar:file: check are skipped and contribute nothing.
                if (!v_2.e0(urlString, "jar:file:", false)) return@mapNotNull null
                // A result of -1 skips the URL. Otherwise substring(4, suffixStart) drops the four
                // characters of jar:, leaving a file: URI such as file:/libs/a.jar.
                val suffixStart = o.x0("!", urlString, 6)
                if (suffixStart == -1) return@mapNotNull null
                val zipPath = Q2.e.D(File(URI.create(urlString.substring(4, suffixStart))))
                val fileSystem = resourceFileSystem.c_3
                // use closes the file handle once the entry list is built, or once any IOException
                // below is thrown.
                val zipFileSystem = fileSystem.j(zipPath).use { fileHandle ->
                    // Scan backwards from the end for the end of central directory record.
                    var scanOffset = fileHandle.d() - 22
                    // The end record is at least 22 bytes long, so a shorter file is rejected
                    // before any read.
                    if (scanOffset < 0L) {
                        throw IOException("not a zip: size=" + fileHandle.d())
                    }
                    // A trailing comment is at most 65535 bytes, so the scan never goes more than
                    // 65536 bytes below the first candidate. For a 1000-byte file, scanOffset is
                    // 978 and stopOffset is max(978 - 65536, 0) = 0.
                    val stopOffset = maxOf(scanOffset - 65536L, 0L)
                    lateinit var record: d
                    var commentByteCount = 0
                    while (true) {
                        val eocdSource = B_2.j(fileHandle.f(scanOffset))
                        try {
                            // Only a matching four-byte marker starts parsing. Any other value
                            // moves the candidate back one byte.
                            if (eocdSource.readIntLe() == 101010256) {
                                // The masks read the 16-bit fields as unsigned, so a stored short
                                // of -1 becomes 65535, not a negative count.
                                val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                // Archives split across disks are rejected. Both counts must
                                // agree, and both disk numbers must be 0.
                                if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the four-byte field that sits between the entry counts and
                                // the directory offset.
                                eocdSource.skip(4L)
                                // The mask keeps the 32-bit offset unsigned. For example, an int
                                // of -1 becomes 4294967295.
                                val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                record = d(entryCount, centralDirectoryOffset, commentByteCount)
                                // Consumes the trailing comment bytes; the text itself is not
                                // kept.
                                eocdSource.readUtf8(commentByteCount.toLong())
                                break
                            }
                        } finally {
                            // Every candidate source is closed, whether or not its marker matched,
                            // before the loop breaks or steps back.
                            eocdSource.close()
                        }
                        // Steps back one byte per miss, and throws once the candidate drops below
                        // stopOffset.
                        scanOffset += -1L
                        if (scanOffset < stopOffset) {
                            throw IOException("not a zip: end of central directory signature not found")
                        }
                    }

                    // A zip64 locator right before the record points to the zip64 record.
                    val zip64LocatorOffset = scanOffset - 20
                    // The locator is only probed when there is room for it before the end record.
                    if (zip64LocatorOffset > 0L) {
                        B_2.j(fileHandle.f(zip64LocatorOffset)).use { locatorSource ->
                            if (locatorSource.readIntLe() == 117853008) {
                                val diskWithZip64Record = locatorSource.readIntLe()
                                val zip64RecordOffset = locatorSource.readLongLe()
                                // The zip64 record must be on disk 0, and the total disk count
                                // must be exactly 1.
                                if (locatorSource.readIntLe() != 1 || diskWithZip64Record != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                B_2.j(fileHandle.f(zip64RecordOffset)).use { zip64Source ->
                                    val signature = zip64Source.readIntLe()
                                    if (signature != 101075792) {
                                        throw IOException(
                                            "bad zip: expected " + Qb.b_2.c(101075792) +
                                                    " but was " + Qb.b_2.c(signature)
                                        )
                                    }
                                    // Skips the 12 bytes between the zip64 signature and the disk
                                    // numbers.
                                    zip64Source.skip(12L)
                                    val diskNumber = zip64Source.readIntLe()
                                    val diskWithCentralDir = zip64Source.readIntLe()
                                    val entryCount = zip64Source.readLongLe()
                                    // The second long is read in the comparison itself, so the
                                    // entry count must equal the total count.
                                    if (entryCount != zip64Source.readLongLe() || diskNumber != 0 ||
                                        diskWithCentralDir != 0
                                    ) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    zip64Source.skip(8L)
                                    val centralDirectoryOffset = zip64Source.readLongLe()
                                    // Replaces the first record with 64-bit values but keeps the
                                    // comment length found in the end record.
                                    record = d(entryCount, centralDirectoryOffset, commentByteCount)
                                }
                            }
                        }
                    }

                    // Reads entryCount entries in sequence from the start of the central
                    // directory.
                    val centralDirectoryOffset = record.b
                    val entries = ArrayList<g>()
                    B_2.j(fileHandle.f(centralDirectoryOffset)).use { source ->
                        val entryCount = record.a
                        var index = 0L
                        while (index < entryCount) {
                            val entry = Qb.b_2.d(source)
                            // An entry whose entry.g is at or past the directory offset aborts the
                            // whole jar with an IOException.
                            if (entry.g >= centralDirectoryOffset) {
                                throw IOException("bad zip: local file header offset >= central directory offset")
                            }
                            // Only entries that pass Q2.e.u on entry.a are kept; the rest are
                            // still read to advance the source.
                            if (Q2.e.u(entry.a)) {
                                entries.add(entry)
                            }
                            index += 1L
                        }
                    }
                    M(zipPath, fileSystem, Qb.b_2.b(entries))
                }
                n(zipFileSystem, f.e_3)
            }
            // Jar roots are passed first and classpath directory roots second.
            u_2.Q0(jarRoots, fileRoots)
        }

        9 -> {
            val holder = captured as H_2
            val config = holder.c_3
            val record = holder.d()
            Zb.f(record, (config.f as N).d)
        }

        10 -> {
            val cache = captured as ReplayCache
            // With no cache directory this kind yields null, and no file is touched.
            if (cache.replayCacheDir == null) {
                null
            } else {
                val file = File(cache.replayCacheDir, ".ongoing_segment")
                if (!file.exists()) {
                    // If the file appears between the exists check and this call, createNewFile
                    // returns false without throwing, and the same File is returned.
                    file.createNewFile()
                }
                file
            }
        }

        11 -> 1000
        12 -> j9.a((captured as r9.e).i)
        13 -> H9.b_2((captured as AdResponseCacheParamsCollector).ioDispatcher)
        14 -> {
            (captured as com.explorestack.protobuf.adcom.Context.Device.Builder)
                .setIfa("00000000-0000-0000-0000-000000000000")
            G_2.a
        }

        // Kotlin's String.replaceFirst with a String argument matches literally, not as a regex,
        // and removes only the first occurrence. For example, a message that starts with the
        // prefix followed by " x" becomes " x".
        15 -> (captured as ConsoleMessage).message()
            .replaceFirst("AppodealAlert:", "")

        // Any orientation value other than the three named constants is logged as UNKNOWN.
        16 -> "onConfigurationChanged: ${
            when ((captured as Configuration).orientation) {
                Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                else -> "UNKNOWN"
            }
        }"

        17 -> ((captured as l9.A_2).a_4 as Function0<*>).invoke() as z9.w_2
        // The second argument uses captured after the smart cast to n9.d.
        18 -> n9.c(captured as n9.d, captured.p)
        19 -> {
            (captured as p9.e).onCloseClickListener.invoke()
            G_2.a
        }

        // Runs the wrapped function with no cast and no catch, unlike kind 1.
        20 -> (captured as Function0<*>).invoke()
        21 -> (captured as t.o).n_2.value as h_2
        // Decodes an image in three passes over bufferedSource: bounds and MIME type, then EXIF
        // orientation, then pixels. It picks the config and sampling in between, then flips or
        // rotates the result if needed.
        22 -> {
            val options = BitmapFactory.Options()
            val decoder = captured as u.e
            val imageSource = decoder.a_4
            // exceptionSource.d is checked after every pass and rethrown when non-null, so a read
            // error recorded during a decode surfaces as that exception.
            val exceptionSource = Bb.c(imageSource.k())
            val bufferedSource = B_2.j(exceptionSource)

            // First pass only reads the bounds and the mime type.
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, this pass fills outWidth, outHeight, outMimeType and
            // outConfig without allocating pixels.
            BitmapFactory.decodeStream(Pb.g(B_2.j(Pb.A_2(bufferedSource)), 1), null, options)
            (exceptionSource.d as Exception?)?.let { throw it }
            options.inJustDecodeBounds = false

            val outMimeType = options.outMimeType
            // A policy of 0 ignores orientation. A policy of 1 reads EXIF only for MIME types in
            // u.l.a, a policy of 2 always reads it, and any other value throws.
            val exifPolicy = u.f.b(2)
            val orientation = when {
                exifPolicy == 0 -> i.c
                exifPolicy == 1 && (outMimeType == null || !u.l.a.contains(outMimeType)) -> i.c
                exifPolicy == 1 || exifPolicy == 2 -> {
                    val exif = ExifInterface(u.j(Pb.g(B_2.j(Pb.A_2(bufferedSource)), 1)))
                    i(exif.isFlipped, exif.rotationDegrees)
                }

                else -> throw Aa.g()
            }
            (exceptionSource.d as Exception?)?.let { throw it }

            options.inMutable = false
            val sdkInt = Build.VERSION.SDK_INT
            val decodeOptions = decoder.b
            options.inPremultiplied = decodeOptions.g
            val rotationDegrees = orientation.b
            var config: Bitmap.Config? = decodeOptions.b
            val isFlipped = orientation.a
            // The flip or rotation below draws through a Canvas, so a null or HARDWARE config is
            // replaced with ARGB_8888 whenever a transform will run.
            if ((isFlipped || rotationDegrees > 0) &&
                (config == null || sdkInt >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE)
            ) {
                config = Bitmap.Config.ARGB_8888
            }
            // When decodeOptions.f_2 is set, JPEG data, which has no alpha, is decoded as RGB_565
            // instead of ARGB_8888.
            if (decodeOptions.f_2 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // On API 26 and later, a source that reports RGBA_F16 keeps that config unless
            // HARDWARE was requested.
            options.inPreferredConfig =
                if (sdkInt >= Build.VERSION_CODES.O && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

            val metadata = imageSource.d()
            val context = decodeOptions.a
            val size = decodeOptions.c
            // In this case the scale comes from density alone. For example, a metadata density of
            // 160 on a 480 dpi display scales the image by 3.
            if (metadata is u.o && size == D.f.c) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.c
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val srcWidth = options.outWidth
                val srcHeight = options.outHeight
                if (srcWidth > 0 && srcHeight > 0) {
                    // For 90 and 270 degrees the source sides are swapped, so targets are compared
                    // against the displayed orientation.
                    val rotatedSrcWidth = if (rotationDegrees == 90 || rotationDegrees == 270) {
                        srcHeight
                    } else {
                        srcWidth
                    }
                    val rotatedSrcHeight = if (rotationDegrees == 90 || rotationDegrees == 270) {
                        srcWidth
                    } else {
                        srcHeight
                    }
                    val scale = decodeOptions.d
                    val dstWidth =
                        if (size == D.f.c) rotatedSrcWidth else G.f.e(size.a, scale)
                    val dstHeight =
                        if (size == D.f.c) rotatedSrcHeight else G.f.e(size.b, scale)
                    // With rotated sides 4000x3000 and a 1000x1000 target, the ratios 4 and 3
                    // become powers of two, 4 and 2. Mapping 1 takes 2 and mapping 2 takes 4. A
                    // target larger than the source gives 0, which coerceAtLeast raises to 1.
                    val widthInSampleSize = Integer.highestOneBit(rotatedSrcWidth / dstWidth)
                    val heightInSampleSize = Integer.highestOneBit(rotatedSrcHeight / dstHeight)
                    val scaleMapping = u.h_2.`$EnumSwitchMapping$0`
                    val sampleSize = when (scaleMapping[u.f.b(scale)]) {
                        1 -> minOf(widthInSampleSize, heightInSampleSize)
                        2 -> maxOf(widthInSampleSize, heightInSampleSize)
                        else -> throw Aa.g()
                    }.coerceAtLeast(1)
                    options.inSampleSize = sampleSize
                    // Continuing the example with a sample size of 2, the scales are 1000/2000 =
                    // 0.5 and 1000/1500 ≈ 0.667. Mapping 1 picks the larger one, 0.667.
                    val widthScale = dstWidth / (rotatedSrcWidth / sampleSize.toDouble())
                    val heightScale = dstHeight / (rotatedSrcHeight / sampleSize.toDouble())
                    val scaleFactor = when (scaleMapping[u.f.b(scale)]) {
                        1 -> maxOf(widthScale, heightScale)
                        2 -> minOf(widthScale, heightScale)
                        else -> throw Aa.g()
                    }.let {
                        // When decodeOptions.e is set, upscaling is capped at 1.0, so the image is
                        // never enlarged.
                        if (decodeOptions.e && it > 1.0) 1.0 else it
                    }
                    options.inScaled = scaleFactor != 1.0
                    if (options.inScaled) {
                        // Int.MAX_VALUE sits on one side of the density pair, so the other side
                        // stays large and the target-to-source ratio tracks scaleFactor closely.
                        // For example, a factor of 0.5 gives a target of about half of MAX_VALUE.
                        if (scaleFactor > 1.0) {
                            options.inDensity = Ra.a.u(Int.MAX_VALUE / scaleFactor)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = Ra.a.u(Int.MAX_VALUE * scaleFactor)
                        }
                    }
                } else {
                    // Unknown bounds decode at full size with no scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }

            // The final pass reads the remaining source, and use closes it afterward.
            val decoded = bufferedSource.use {
                BitmapFactory.decodeStream(Pb.g(it, 1), null, options)
            }
            (exceptionSource.d as Exception?)?.let { throw it }
            checkNotNull(decoded) { "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format." }
            var bitmap: Bitmap = decoded
            // The bitmap density is reported as the display density, whatever density pair was
            // used for decoding.
            bitmap.density = context.resources.displayMetrics.densityDpi

            if (isFlipped || rotationDegrees > 0) {
                // The matrix flips first, then rotates about the center. For a 100x50 bitmap
                // rotated 90 degrees, the bounds become left 25, top -25, right 75, bottom 75, so
                // the translation is (-25, 25).
                val rotationMatrix = Matrix()
                val cx = bitmap.width / 2f
                val cy = bitmap.height / 2f
                if (isFlipped) {
                    rotationMatrix.postScale(-1f, 1f, cx, cy)
                }
                if (rotationDegrees > 0) {
                    rotationMatrix.postRotate(rotationDegrees.toFloat(), cx, cy)
                }
                val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                rotationMatrix.mapRect(bounds)
                if (bounds.left != 0f || bounds.top != 0f) {
                    rotationMatrix.postTranslate(-bounds.left, -bounds.top)
                }
                // A 90 or 270 degree rotation swaps width and height. A null source config falls
                // back to ARGB_8888.
                val transformed = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    Bitmap.createBitmap(
                        bitmap.height,
                        bitmap.width,
                        bitmap.config ?: Bitmap.Config.ARGB_8888
                    )
                } else {
                    Bitmap.createBitmap(
                        bitmap.width,
                        bitmap.height,
                        bitmap.config ?: Bitmap.Config.ARGB_8888
                    )
                }
                Canvas(transformed).drawBitmap(bitmap, rotationMatrix, u.k_2.a)
                // The original is recycled after drawing, and only the transformed bitmap is kept.
                bitmap.recycle()
                bitmap = transformed
            }
            // The flag is true when the image was sampled down or density-scaled.
            u.g(
                BitmapDrawable(context.resources, bitmap),
                options.inSampleSize > 1 || options.inScaled
            )
        }

        23 -> E_2.b(com.moloco.sdk.internal.publisher.G_2.s(E_2.e(), (captured as u7.y_2).a_4))

        24 -> {
            var result: Any? = null
            val value = (captured as S_2).c
            // Null or empty values skip parsing and yield null. A parse failure goes to f7.a.d.n
            // and also yields null.
            if (!value.isNullOrEmpty()) {
                try {
                    result = Ra.a.h(value)
                } catch (error: Throwable) {
                    f7.a.d.n(error)
                }
            }
            result
        }

        25 -> {
            (captured as yp).run()
            G_2.a
        }

        26 -> {
            (captured as ci).run()
            G_2.a
        }

        27 -> {
            (captured as u9.b_2).dismiss()
            G_2.a
        }

        28 -> {
            // Builds a label from d_3 and the holder's hashCode in hex. The cast throws if d_3 is
            // not a String.
            val holder = captured as i9.a
            (holder.d_3 as String) + " @" + Integer.toHexString(holder.hashCode())
        }

        else -> {
            // The safe call lets a null captured value through, and the message then reads "free
            // space null%".
            val availSpacePercentage = (captured as C9.a?)?.c
            "Cleanup is skipped due not existing eviction policy (free space ${availSpacePercentage}%)"
        }
    }
}
