/*
 * Serves both the header's preview strip and the full-screen list. Each item loads the asset
 * screen_N.webp, where N is the position plus one, and a click hands this adapter and the position
 * to ScreenClickListener.
 */
package app.theme.detail

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.common.util.dpToPx
import com.squareup.picasso.Picasso
import com.navi.nature.rainbow.R
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * Shows the same three bundled preview images. With inHeader, each is a fixed 242dp tall card;
 * otherwise it fills the screen height minus 32dp.
 */
internal class ScreenAdapter(
    val contentView: ThemeView,
    val inHeader: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates through the ThemeView's Activity, so a non-Activity context makes this cast
        // throw.
        val context = contentView.context as Activity
        val view = context.layoutInflater.inflate(R.layout.scr, parent, false)
        val screenViewHolder = ScreenViewHolder(view)

        val scr = view.findViewById<ImageView>(R.id.scr)
        if (inHeader) {
            val size = dpToPx(242)
            scr.layoutParams.height = size
            // The ratio of height to width is fixed at 2.0277: if dpToPx(242) returns 484, the
            // width is 484 / 2.0277 ≈ 238.7, truncated to 238.
            scr.layoutParams.width = (size / 2.0277F).toInt()
        } else {
            val displayMetrics = context.applicationContext.resources.displayMetrics
            // Computed for each created holder: a 1920px screen with dpToPx(32) = 64 gives 1856px
            // tall and 915px wide.
            val height = displayMetrics.heightPixels - dpToPx(32)
            scr.layoutParams.height = height
            scr.layoutParams.width = (height / 2.0277F).toInt()
        }
        return screenViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val screenViewHolder = holder as ScreenViewHolder
        val imageView = screenViewHolder.itemView.findViewById<ImageView>(R.id.scr)

        // Only header cards get rounded corners; full-screen previews load unmodified.
        if (inHeader) {
            Picasso.with(imageView.context)
                .load("file:///android_asset/screen/screen_${position + 1}.webp")
                .transform(RoundedCornersTransformation(dpToPx(15), 0))
                .into(imageView, null)
        } else {
            Picasso.with(imageView.context)
                .load("file:///android_asset/screen/screen_${position + 1}.webp")
                .into(imageView, null)
        }

        // A new listener on each bind carries the bound position.
        screenViewHolder.itemView.setOnClickListener(ScreenClickListener(this, position))
    }
}
