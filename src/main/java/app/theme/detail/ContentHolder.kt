package app.theme.detail

import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the header and grid holders.
 */
open class ContentHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView)
