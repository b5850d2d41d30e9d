/*
 * Packs many unrelated zero-argument value factories into one Lambda class, and the kind fixed at
 * construction picks which body runs. The companion object holds one shared instance for each kind
 * from 0 to 23, each built with arity 0, so callers take a ready instance and call invoke(). Every
 * call computes its value again. The only exception is kind 21, which stores the application name
 * in an outside static field. Kinds 15 and 17 turn a failed class lookup into null, and kinds 14,
 * 16 and 18 return null when the class they start from is null.
 */
package app.diagnostics

import I4.c
import I4.d
import K4.g
import L4.b_2
import Xa.o
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.media.MediaCodecList
import android.text.TextUtils
import com.tencent.bugly.common.replay.WindowManagerSpy
import com.tencent.bugly.common.replay.WindowSpy
import com.tencent.bugly.common.utils.FileUtil
import com.tencent.bugly.proguard.ch
import h5.h_2
import java.io.File
import java.lang.reflect.Field
import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda
import l2.e

/**
 * 诊断相关的无参取值 Lambda。
 *
 * [kind] 选择具体逻辑：
 * - 0: 检查编解码器名称是否匹配 c2.exynos
 * - 1、2: 取两个条目列表中每个元素的 a 字段
 * - 3、4: 新建实例
 * - 5、6、7: 返回 1、2、0
 * - 8: logcat 命令参数
 * - 9: 新建实例
 * - 10: 单线程定时执行器
 * - 11: 回放目录
 * - 12: 画笔
 * - 13: 1x1 位图
 * - 14: 窗口管理类的 mViews 反射字段
 * - 15: WindowManagerGlobal 类
 * - 16: 窗口管理类的 getInstance() 实例
 * - 17: DecorView 类
 * - 18: DecorView 类的 mWindow 反射字段
 * - 19、20: 返回 0
 * - 21: 应用名称
 * - 其他: 新建实例
 */
class DiagnosticValueProvider(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function0<Any?> {
    /**
     * Each branch builds a fresh result on every call. Any kind without its own branch, such as 23
     * used by DEFAULT_SUPPLIER, goes to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // REGULAR_CODECS limits the list to codecs suited for regular buffer-to-buffer
            // decoding or encoding, and the list is queried anew on each call.
            val codecInfos = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            // any stops at the first codec whose name passes o.h0 with this string and the false
            // flag. An empty codec list yields false.
            codecInfos.any { o.h0(it.name, "c2.exynos", false) }
        }
        1 -> {
            val list = ArrayList<Any?>()
            // Walks d.a_4 and collects field a from each element in iterator order. Every element
            // must be a c, or the cast throws ClassCastException. An empty source gives an empty
            // list.
            val iterator = d.a_4.iterator()
            while (iterator.hasNext()) {
                list.add((iterator.next() as c).a)
            }
            list
        }
        2 -> {
            val list = ArrayList<Any?>()
            // Same extraction as kind 1, but it reads from d.b, so the two kinds differ only in
            // their source.
            val iterator = d.b.iterator()
            while (iterator.hasNext()) {
                list.add((iterator.next() as c).a)
            }
            list
        }
        3 -> K4.c()
        4 -> g()
        5 -> 1
        6 -> 2
        7 -> 0
        8 -> {
            // Fills S4.a's a with logcat options: -t 100 limits output to the most recent 100
            // lines, and -v threadtime selects the format with timestamps and thread ids.
            val args = S4.a()
            args.a = arrayOf("-t", "100", "-v", "threadtime")
            args
        }
        9 -> e(18)
        // Each call creates a new single-thread scheduled executor with the given thread factory,
        // so the caller owns it and is responsible for shutting it down.
        10 -> Executors.newSingleThreadScheduledExecutor(com.tencent.bugly.common.replay.a())
        11 -> {
            val separator = File.separator
            // Joins the root path, bugly_replay and ch.d() with the platform separator. For
            // example, root /data/x and ch.d() of 123 give /data/x/bugly_replay/123. The directory
            // is not created on disk here.
            File(FileUtil.getRootPath() + separator + "bugly_replay" + separator + ch.d())
        }
        12 -> Paint()
        // A 1x1 ARGB_8888 bitmap holds four bytes, and a new one is allocated on every call.
        13 -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // isAccessible is set so the non-public field can be read. If the class lacks mViews,
        // getDeclaredField throws NoSuchFieldException instead of returning null.
        14 -> WindowManagerSpy.windowManagerClass?.getDeclaredField("mViews")?.apply { isAccessible = true }
        // Any Throwable from the lookup, whether ClassNotFoundException or a linkage error,
        // becomes null.
        15 -> try {
            Class.forName("android.view.WindowManagerGlobal")
        } catch (e: Throwable) {
            null
        }
        // getInstance is static, so it is invoked with a null receiver. A null class yields null,
        // while reflection errors propagate to the caller.
        16 -> WindowManagerSpy.windowManagerClass?.getMethod("getInstance")?.invoke(null)
        17 -> try {
            Class.forName("com.android.internal.policy.DecorView")
        } catch (e: Throwable) {
            null
        }
        18 -> {
            var field: Field? = null
            val decorViewClass = WindowSpy.decorViewClass
            // A null DecorView class skips the lookup entirely and returns null.
            if (decorViewClass != null) {
                try {
                    val declaredField = decorViewClass.getDeclaredField("mWindow")
                    declaredField.isAccessible = true
                    field = declaredField
                } catch (e: NoSuchFieldException) {
                    decorViewClass.toString()
                }
            }
            field
        }
        19 -> 0
        20 -> 0
        21 -> {
            val appContext: Context? = b_2.a
            // The name is memoized in Rb.b_2.c_3. Once that field holds a non-empty string, later
            // calls return it without asking PackageManager.
            if (!TextUtils.isEmpty(Rb.b_2.c_3)) {
                Rb.b_2.c_3
            } else {
                var label: Any? = null
                if (appContext != null) {
                    try {
                        val applicationInfo = appContext.applicationInfo
                        // getApplicationLabel returns a CharSequence. Any failure is logged under
                        // the RMonitor_common_AppInfo tag, and label stays null.
                        label = appContext.packageManager.getApplicationLabel(applicationInfo)
                    } catch (e: Throwable) {
                        T4.e.a.b("RMonitor_common_AppInfo", e)
                    }
                }
                // A null context or a failed lookup stores an empty string. TextUtils.isEmpty
                // treats that as unset, so the next call tries again.
                Rb.b_2.c_3 = (label ?: "").toString()
                T4.e.a.d("RMonitor_common_AppInfo", "getAppName, name: " + Rb.b_2.c_3)
                Rb.b_2.c_3
            }
        }
        22 -> h5.e()
        else -> h_2()
    }

    /**
     * One preallocated instance per kind, each with arity 0 to match Function0.
     */
    companion object {
        /** 编解码器名称检查 */
        @JvmField
        val EXYNOS_CODEC_CHECK = DiagnosticValueProvider(0, 0)

        /** 第一个条目列表的 a 字段提取 */
        @JvmField
        val FIRST_ENTRY_LIST = DiagnosticValueProvider(0, 1)

        /** 第二个条目列表的 a 字段提取 */
        @JvmField
        val SECOND_ENTRY_LIST = DiagnosticValueProvider(0, 2)

        /** 新建实例 */
        @JvmField
        val CODEC_CAPABILITY_PROVIDER = DiagnosticValueProvider(0, 3)

        /** 新建实例 */
        @JvmField
        val DEFAULT_PROCESSOR = DiagnosticValueProvider(0, 4)

        /** 常量值：1 */
        @JvmField
        val CONST_ONE = DiagnosticValueProvider(0, 5)

        /** 常量值：2 */
        @JvmField
        val CONST_TWO = DiagnosticValueProvider(0, 6)

        /** 常量值：0 */
        @JvmField
        val CONST_ZERO = DiagnosticValueProvider(0, 7)

        /** logcat 命令参数 */
        @JvmField
        val REPLAY_COMMAND_ARGS = DiagnosticValueProvider(0, 8)

        /** 新建实例 */
        @JvmField
        val E_SOURCE = DiagnosticValueProvider(0, 9)

        /** 单线程定时执行器 */
        @JvmField
        val SCHEDULED_EXECUTOR = DiagnosticValueProvider(0, 10)

        /** 回放目录路径 */
        @JvmField
        val REPLAY_DIRECTORY = DiagnosticValueProvider(0, 11)

        /** 画笔实例 */
        @JvmField
        val PAINT = DiagnosticValueProvider(0, 12)

        /** 占位位图 */
        @JvmField
        val PLACEHOLDER_BITMAP = DiagnosticValueProvider(0, 13)

        /** 窗口管理类的 mViews 反射字段 */
        @JvmField
        val VIEW_MANAGER_FIELD = DiagnosticValueProvider(0, 14)

        /** WindowManagerGlobal 类 */
        @JvmField
        val WINDOW_MANAGER_GLOBAL_CLASS = DiagnosticValueProvider(0, 15)

        /** 窗口管理类的 getInstance() 实例 */
        @JvmField
        val WINDOW_MANAGER_INSTANCE_METHOD = DiagnosticValueProvider(0, 16)

        /** DecorView 类 */
        @JvmField
        val DECOR_VIEW_CLASS_LOOKUP = DiagnosticValueProvider(0, 17)

        /** DecorView.mWindow 反射字段 */
        @JvmField
        val WINDOW_FIELD = DiagnosticValueProvider(0, 18)

        /** 常量值：0 */
        @JvmField
        val CONST_ZERO_A = DiagnosticValueProvider(0, 19)

        /** 常量值：0 */
        @JvmField
        val CONST_ZERO_B = DiagnosticValueProvider(0, 20)

        /** 应用名称 */
        @JvmField
        val APP_NAME = DiagnosticValueProvider(0, 21)

        /** 新建实例 */
        @JvmField
        val REPLAY_SERVICE = DiagnosticValueProvider(0, 22)

        /** 新建实例 */
        @JvmField
        val DEFAULT_SUPPLIER = DiagnosticValueProvider(0, 23)
    }
}
