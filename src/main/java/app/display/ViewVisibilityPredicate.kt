/*
 * Bundles three single-argument callbacks in one Lambda, and kind decides both the body and what
 * first, second and third hold. Kind 0 detaches a pre-draw listener. Kind 1 runs once per
 * hierarchy node and records in a shared BooleanRef whether the node held in second is covered.
 * Any other kind describes a painter, alignment and content scale to the Compose inspector.
 */
package app.display

import android.view.ViewTreeObserver
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.InspectorInfo
import com.tencent.bugly.common.replay.viewhierarchy.ViewHierarchyNode
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import t.o

/**
 * 视图相关的单参 Lambda。
 *
 * [kind] 选择具体逻辑：
 * - 0: 移除 OnPreDrawListener
 * - 1: 判断另一节点是否遮挡子节点，遮挡时置位 [first]
 * - 其他: 填写 Compose 检查器信息
 */
class ViewVisibilityPredicate(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(view: Any?): Any? = when (kind) {
        0 -> removePreDrawListener(view)
        1 -> checkCoveredBy(view)
        else -> fillInspectorInfo(view)
    }

    private fun removePreDrawListener(view: Any?): Unit {
        val listener = third as PreDrawSizeListener
        val observer = second as ViewTreeObserver
        // A ViewTreeObserver that is no longer alive throws on removal, so the listener is removed
        // from the view's current observer instead.
        if (observer.isAlive) observer.removeOnPreDrawListener(listener)
        else (first as ViewSizeProvider).view.viewTreeObserver.removeOnPreDrawListener(listener)
    }

    /**
     * Returns false for nodes with no visible rect, nodes that are hidden or not important for
     * content capture, and every node after coverage has been found. If the node's rect does not
     * contain the child's rect, it also returns false.
     */
    private fun checkCoveredBy(view: Any?): Any {
        val other = view as ViewHierarchyNode
        if (other.visibleRect == null) return false
        val acc = first as Ref.BooleanRef
        // Once the flag is set, every later node returns early, so the first covering node decides
        // the outcome.
        if (acc.element) return false
        if (!other.isVisible || !other.isImportantForContentCapture) return false

        val overlappedRect = other.visibleRect!!
        val child = second as ViewHierarchyNode
        if (overlappedRect.contains(child.visibleRect)) {
            // A containing node with higher elevation covers the child. The flag is set and false
            // is returned.
            if (other.elevation > child.elevation) {
                acc.element = true
                return false
            }
            if (other.elevation == child.elevation) {
                // At equal elevation, the lowest common ancestor is found from the root in third.
                // When that ancestor is not other and both c and b exist, the flag is set if c's
                // distance exceeds b's. For example, distances 3 and 1 set the flag and return
                // false, while 1 and 3 leave it clear and return true.
                val ancestor: E4.a = (third as ViewHierarchyNode).findLCA(child, other)
                val second = ancestor.c
                val first = ancestor.b
                if (ancestor.a != other && second != null && first != null) {
                    acc.element = second.distance > first.distance
                    return !acc.element
                }
            }
            // Containment with lower elevation, or an ancestor result that cannot be compared,
            // returns true without setting the flag.
            return true
        }
        return false
    }

    private fun fillInspectorInfo(view: Any?): Unit {
        val info = view as InspectorInfo
        info.name = "content"
        info.properties["painter"] = first as o
        info.properties["alignment"] = second as Alignment
        info.properties["contentScale"] = third as ContentScale
        // alpha and colorFilter are reported as the fixed values 1.0 and null, not read from any
        // argument.
        info.properties["alpha"] = 1.0f
        info.properties["colorFilter"] = null
    }
}
