/*
 * Does blocking network I/O, so it must run off the main thread. All view work goes back to the UI
 * thread through runOnUiThread.
 */
package app.theme.detail

import android.app.Activity
import android.app.AlertDialog

import com.navi.nature.rainbow.R
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL

/**
 * Reads the theme catalogue from R.string.catalog_url into AppState, newest items first, then hands
 * the rate prompt and the refresh to the UI thread. A failure offers a retry instead.
 */
internal class DownloadRunnable(private val context: Activity, private val contentView: ThemeView) : Runnable {
    override fun run() {
        try {
            val catalog = JSONObject(URL(context.getString(R.string.catalog_url)).readText())
            val array = catalog.getJSONArray("items")
            // Every item is parsed before AppState is written, so a malformed item leaves the
            // previous catalogue in place.
            val items = (0 until array.length()).map {
                val item = array.getJSONObject(it)
                ContentItem(item.getString("p"), item.getString("n"), item.getString("c"), item.getLong("t"))
            }
            AppState.packageName = catalog.getString("package")
            AppState.appName = catalog.getString("name")
            AppState.downloadCount = catalog.getInt("downloads")
            // Clearing first makes a retry replace the list instead of appending a second copy.
            AppState.items.clear()
            AppState.items.addAll(items.sortedWith(TimestampComparator()))
            // The rate runnable is posted only after AppState is filled, so it sees the new items.
            context.runOnUiThread(RateDialogRunnable(contentView))
        } catch (e: IOException) {
            showFailure()
        } catch (e: JSONException) {
            showFailure()
        }
    }

    /**
     * Handles both failure kinds alike; the Retry button hands the same content view to a
     * DownloadClickListener.
     */
    private fun showFailure() {
        context.runOnUiThread {
            AlertDialog.Builder(context)
                .setMessage("The themes could not be loaded.")
                .setPositiveButton("Retry", DownloadClickListener(contentView))
                .create()
                .show()
        }
    }
}
