/*
 * Acts only when items exist and the pending flag is set: it clears the flag, stores the current
 * time under key_alert_mil, and shows a rating dialog whose Rate button goes to RateClickListener.
 * Clearing the flag makes later runs skip the dialog until the flag is set again. Every run ends
 * by refreshing the main grid.
 */
package app.theme.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

internal class RateDialogRunnable(private val contentView: ThemeView) : Runnable {
    override fun run() {
        if (AppState.items.isNotEmpty()) {
            val context = contentView.context as Activity
            if (AppState.rateDialogPending) {
                AppState.rateDialogPending = false
                context.getSharedPreferences("temp_file", Context.MODE_PRIVATE).edit().putLong("key_alert_mil", System.currentTimeMillis()).apply()
                AlertDialog.Builder(context)
                    .setTitle("How much do you rate?")
                    .setMessage("Please take a moment to rate this theme with your valuable feedback, It means alot to us.\n Thanks")
                    .setPositiveButton("Rate", RateClickListener(context))
                    .setNegativeButton("Not Now", null)
                    .create()
                    .show()
            }
        }
        contentView.refresh()
    }
}
