/*
 * Holds the grid's header row. On creation it attaches a nested preview list, loads the bundled
 * header image, and wires the share, apply and more buttons. ContentAdapter rebinds it later to
 * update the apply label, the preview list and the download count.
 */
package app.theme.detail

import android.app.Activity
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.navi.nature.rainbow.R

internal class HeaderHolder(itemView: android.view.View, contentView: ThemeView) : ContentHolder(itemView) {
    companion object {
        const val HEADER_TYPE = 0
    }

    val screenList: RecyclerView = itemView.findViewById(R.id.screen_rv)
    /**
     * An inHeader ScreenAdapter, so it shows the 242dp rounded cards.
     */
    val screenAdapter: ScreenAdapter = ScreenAdapter(contentView)

    init {
        screenList.adapter = screenAdapter
        val headerImage = itemView.findViewById<ImageView>(R.id.img_head)
        Picasso.with(headerImage.context)
            .load("file:///android_asset/large.webp")
            .into(headerImage, null)

        // With a non-Activity context this is null, and MoreClickListener receives that null.
        val activity = itemView.context as? Activity

        val shareTextView = itemView.findViewById<android.widget.TextView>(R.id.txv_share)
        shareTextView.setOnClickListener(ShareClickListener.INSTANCE)

        val applyButton = itemView.findViewById<android.widget.Button>(R.id.btn_apply)
        applyButton.setOnClickListener(ApplyClickListener(contentView))

        val moreButton = itemView.findViewById<android.view.View>(R.id.more)
        moreButton.setOnClickListener(MoreClickListener(activity))
    }
}
