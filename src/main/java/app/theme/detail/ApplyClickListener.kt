/*
 * Handles the theme's apply button: the launcher package named in AppState is opened through its
 * launch intent when the package manager knows it. Otherwise a dialog offers the install, with a
 * MarketClickListener as its positive button.
 */
package app.theme.detail

import android.app.Activity
import android.app.AlertDialog
import android.view.View

import app.common.util.isAppInstalled

/**
 * Opens the launcher when it is installed; otherwise asks to install it from the store.
 */
internal class ApplyClickListener(private val contentView: ThemeView) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws ClassCastException if the view sits in a context that is not an
        // activity.
        val activity = contentView.context as Activity
        if (isAppInstalled(activity, AppState.packageName)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(AppState.packageName))
        } else {
            AlertDialog.Builder(activity)
                .setTitle("Install ${AppState.appName}")
                .setMessage("This theme needs ${AppState.appName}. Install it now?")
                .setPositiveButton("Install", MarketClickListener(activity))
                .setNegativeButton("Cancel", null)
                .create()
                .show()
        }
    }
}
