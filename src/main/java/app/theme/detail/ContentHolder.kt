package app.theme.detail

import androidx.recyclerview.widget.RecyclerView

/**
 * Common base, so ContentAdapter can cast any holder before it checks the subtype.
 */
open class ContentHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView)
