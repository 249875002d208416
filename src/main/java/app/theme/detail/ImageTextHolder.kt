/*
 * Caches the image and title views of one grid card, so binding skips repeated lookups.
 */
package app.theme.detail

import android.widget.ImageView
import android.widget.TextView

import com.navi.nature.rainbow.R

internal class ImageTextHolder(itemView: android.view.View) : ContentHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.imageview)
    val title: TextView = itemView.findViewById(R.id.textview)
}
