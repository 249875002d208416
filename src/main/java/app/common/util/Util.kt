package app.common.util

import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources

/**
 * Converts dp to pixels with the system density, since callers have no context at hand.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Asks the package manager for the package; an unknown one means it is not installed.
 */
fun isAppInstalled(activity: Activity, packageName: String): Boolean {
    // getPackageInfo throws NameNotFoundException for a package that is not installed, so true is
    // reached only when a result returns.
    return try {
        activity.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
