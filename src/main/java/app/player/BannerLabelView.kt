/*
 * Builds a FIT_CENTER ImageView from a label's bitmap, sized by converting its dp width and height
 * to pixels. The view is returned unattached, so the caller must add it to a parent.
 */
package app.player

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.Base64Util
import io.bidmachine.LabelData

internal class BannerLabelView : FrameLayout {
    fun createLabel(labelData: LabelData, marginStart: Int, marginEnd: Int): ImageView {
        val context = getContext()
        val imageView = ImageView(context)
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        imageView.setImageBitmap(labelData.image)
        val widthPx = Base64Util.dpToPx(labelData.widthDp.toDouble(), imageView.context)
        val heightPx = Base64Util.dpToPx(labelData.heightDp.toDouble(), imageView.context)
        // LinearLayout parameters suit a LinearLayout parent; the margins are used as pixels
        // without conversion, and only the left and right ones are set.
        val marginLayoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(widthPx, heightPx)
        marginLayoutParams.setMargins(marginStart, 0, marginEnd, 0)
        imageView.layoutParams = marginLayoutParams
        return imageView
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
