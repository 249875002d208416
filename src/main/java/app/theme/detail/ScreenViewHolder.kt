/*
 * Plain holder; ScreenAdapter finds its image view on every bind.
 */
package app.theme.detail

import androidx.recyclerview.widget.RecyclerView

open class ScreenViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView)
