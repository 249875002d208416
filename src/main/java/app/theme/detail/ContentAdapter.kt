/*
 * Binds the main grid, where position 0 is a header and every later position is one AppState.items
 * entry, so the count is the list size plus one. Each header bind refreshes the apply label, the
 * nested previews and the download count, and cards load rounded images through Picasso.
 */
package app.theme.detail

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.common.util.dpToPx
import app.common.util.isAppInstalled
import com.squareup.picasso.Picasso
import com.navi.nature.rainbow.R
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

internal class ContentAdapter(private val contentView: ThemeView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = AppState.items.size + 1

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the header and 2 is a card; onCreateViewHolder branches on these same values.
        return if (position == 0) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.main, parent, false)
            HeaderHolder(view, contentView)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.span, parent, false)
            ImageTextHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageTextHolder) {
            // Position 0 is the header, so position 3 shows items[2].
            val item = AppState.items[position - 1]
            holder.title.text = item.title
            val imageView = holder.image
            
            // Width is 0 before the first layout pass, which leaves the XML height; once measured,
            // a card 200px wide becomes 355px tall.
            if (imageView.width > 0) {
                imageView.layoutParams.height = (imageView.width * 1.775f).toInt()
            }
            
            Picasso.with(imageView.context)
                .load(item.imageUrl)
                .transform(RoundedCornersTransformation(dpToPx(10), 0))
                .into(imageView, null)

            holder.itemView.setOnClickListener(ItemClickListener(item))
        } else if (holder is HeaderHolder) {
            val activity = holder.itemView.context as? Activity

            if (activity != null) {
                val packageName = AppState.packageName
                // An empty packageName skips the install check and leaves the button with its
                // layout text.
                val isInstalled = packageName.isNotEmpty() && isAppInstalled(activity, packageName)
                if (isInstalled) {
                    val applyButton = holder.itemView.findViewById<android.widget.Button>(R.id.btn_apply)
                    applyButton.text = "Apply Theme"
                }
            }
            // Header rebinds also redraw the nested preview list.
            holder.screenAdapter.notifyDataSetChanged()
            
            val downloadCountView = holder.itemView.findViewById<android.widget.TextView>(R.id.txv_downloads)
            downloadCountView.text = "${AppState.downloadCount}+"
        }
    }
}
