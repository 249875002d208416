/*
 * Robolectric tests drive MainActivity end to end against a catalogue served over local HTTP by a
 * python3 http.server child process. Each test first resets the shared AppState singleton and then
 * launches the activity. It pumps the main looper with waitUntil until the download thread and
 * image loads have produced the expected views, then asserts on the intents Robolectric records
 * instead of starting them.
 */
package app.theme.detail

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.navi.nature.rainbow.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.net.Socket
import java.time.Duration

/**
 * Launches MainActivity against the stand-in catalogue of stubs/catalog, served as the README says.
 * A tall screen lets the header and the whole grid lay out at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MainActivityTest {
    companion object {
        /**
         * Must equal the package named by the served catalogue, since the install and launch
         * assertions use it.
         */
        const val LAUNCHER = "com.example.rainbow.launcher"
        /**
         * Shared by all tests of the class; a non-null value makes startServer return at once, so
         * one process serves them all.
         */
        private var server: Process? = null

        fun startServer() {
            if (server != null) return
            // Output is discarded so an unread pipe cannot fill and stall the server.
            server = ProcessBuilder("python3", "-m", "http.server", "8800", "--bind", "127.0.0.1", "--directory", "stubs/catalog")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            // The process may not accept connections as soon as it starts; polling a TCP connect
            // keeps the first download from being refused.
            waitUntil { runCatching { Socket("127.0.0.1", 8800).close() }.isSuccess }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Waiting for exit frees port 8800 before a later startServer binds it again, as the
            // failed-download test does mid-test.
            server?.destroy()
            server?.waitFor()
            server = null
        }

        /** Runs the main looper, with short real sleeps for the download and Picasso threads. */
        fun waitUntil(condition: () -> Boolean) {
            // A ten-second budget: the real sleep lets background threads progress, and idling the
            // main looper then runs what they posted. A condition that is already true returns
            // without waiting.
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
    }

    @Before
    fun resetAppState() {
        // AppState outlives each activity and test in one run, so without this reset, stale items
        // or a pending prompt would leak into the next test.
        AppState.packageName = ""
        AppState.appName = ""
        AppState.downloadCount = 500
        AppState.items.clear()
        AppState.rateDialogPending = false
    }

    /**
     * setup() drives the activity to resumed, so onCreate has already called
     * AppState.startDownload when this returns.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Launches with the catalogue served and waits until the grid shows all its items. */
    private fun launchLoaded(): MainActivity {
        startServer()
        return launch().also { waitForGrid(it) }
    }

    /** Waits until the grid shows the header and the catalogue's four items. */
    private fun waitForGrid(activity: MainActivity) = waitUntil { mainList(activity).childCount == 5 }

    private fun mainList(activity: MainActivity): RecyclerView = activity.findViewById(R.id.list)

    /**
     * Position 0 is the header, so items sit at 1 to 4. A position that is not laid out gives a
     * null holder, and the cast throws.
     */
    private fun cell(activity: MainActivity, position: Int) =
        mainList(activity).findViewHolderForAdapterPosition(position) as ImageTextHolder

    /**
     * MainActivity passes its ThemeView to setContentView, so it is the content frame's only
     * child.
     */
    private fun themeView(activity: MainActivity) =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ThemeView

    private fun clickPositive(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the click posted, so started intents are recorded before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertViewStarted(activity: MainActivity, uri: String) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(uri, intent.dataString)
    }

    /** Installs the catalogue's launcher, with a launcher activity, in Robolectric's package manager. */
    private fun installLauncher(activity: MainActivity): ComponentName {
        val home = ComponentName(LAUNCHER, "$LAUNCHER.Home")
        val packageManager = shadowOf(activity.packageManager)
        // isAppInstalled needs only the package, but getLaunchIntentForPackage also needs an
        // activity with a MAIN/LAUNCHER filter, so both are added.
        packageManager.addActivityIfNotPresent(home)
        packageManager.addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        return home
    }

    @Test
    fun startShowsTheCatalogueTheRatePromptAndAnEmptyBannerSlotAndBackClosesThePreviewsFirst() {
        val activity = launchLoaded()

        // This order follows the newest-first sort by the items' timestamps.
        assertEquals(listOf("Deep Ocean", "Night Forest", "Autumn Leaves", "Desert Dunes"),
            (1..4).map { cell(activity, it).title.text.toString() })
        assertEquals("1200+", activity.findViewById<TextView>(R.id.txv_downloads).text.toString())
        // Fresh preferences hold no timestamp, so now minus 0 exceeds a day and the prompt is
        // pending.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        val banner = activity.findViewById<FrameLayout>(R.id.banner)
        // The banner reports no ad once attached, and the slot is expected to end hidden and
        // empty.
        assertEquals(View.INVISIBLE, banner.visibility)
        assertEquals(0, banner.childCount)

        val overlay = activity.findViewById<FrameLayout>(R.id.forever_c)
        // The overlay is made visible directly; the first back only hides it, and only the second
        // reaches super.onBackPressed and finishes.
        overlay.visibility = View.VISIBLE
        activity.onBackPressed()
        assertEquals(View.GONE, overlay.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedDownloadShowsADialogWhoseRetryLoadsTheItems() {
        // With nothing listening, the request fails with an IOException and DownloadRunnable posts
        // the failure dialog.
        stopServer()
        val activity = launch()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("The themes could not be loaded.", shadowOf(dialog).message.toString())

        startServer()
        clickPositive(dialog)
        waitForGrid(activity)
        assertEquals("Deep Ocean", cell(activity, 1).title.text.toString())
    }

    @Test
    fun headerShowsItsPictureThreePreviewCardsAndApplyThemeOnceTheLauncherIsInstalled() {
        val activity = launchLoaded()
        val cards = activity.findViewById<RecyclerView>(R.id.screen_rv)
        // The header picture and cards load asynchronously, so every drawable is awaited, not just
        // the views.
        waitUntil {
            activity.findViewById<ImageView>(R.id.img_head).drawable != null &&
                cards.childCount == 3 && (0..2).all { (cards.getChildAt(it) as ImageView).drawable != null }
        }
        assertEquals("Install Launcher", activity.findViewById<Button>(R.id.btn_apply).text.toString())

        installLauncher(activity)
        // The label is expected to change only after refresh.
        themeView(activity).refresh()
        waitUntil { activity.findViewById<Button>(R.id.btn_apply).text.toString() == "Apply Theme" }
    }

    @Test
    fun tappingAThemeOpensItsStorePage() {
        val activity = launchLoaded()
        // Position 2 holds the second newest item, so its key names the forest theme.
        cell(activity, 2).itemView.performClick()
        assertViewStarted(activity, "market://details?id=com.example.theme.forest")
    }

    @Test
    fun aCardTapOpensTheFullScreenPreviewsAtItAndAPreviewTapClosesThem() {
        val activity = launchLoaded()
        // The card at position 1 opens the previews, which are expected to start scrolled to that
        // same position.
        activity.findViewById<RecyclerView>(R.id.screen_rv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val overlay = activity.findViewById<FrameLayout>(R.id.forever_c)
        assertEquals(View.VISIBLE, overlay.visibility)
        val previews = activity.findViewById<RecyclerView>(R.id.forever)
        waitUntil { previews.childCount > 0 }
        assertEquals(1, (previews.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        // A preview tap goes through the same listener from the non-header adapter and closes the
        // overlay.
        previews.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun applyOffersToInstallTheMissingLauncherAndOpensItOnceInstalled() {
        val activity = launchLoaded()
        val apply = activity.findViewById<Button>(R.id.btn_apply)
        apply.performClick()
        // The positive button is a MarketClickListener. It is expected to open the launcher's
        // store page and copy this app's package name to the clipboard.
        clickPositive(ShadowAlertDialog.getLatestAlertDialog())
        assertViewStarted(activity, "market://details?id=$LAUNCHER")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("com.navi.nature.rainbow", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val home = installLauncher(activity)
        // Once the launcher is installed, the same button starts its Home activity directly.
        apply.performClick()
        assertEquals(home, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun shareOffersThisAppsStoreLinkThroughAChooser() {
        val activity = launchLoaded()
        activity.findViewById<View>(R.id.txv_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.navi.nature.rainbow", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun moreSearchesTheStoreForTheLauncher() {
        val activity = launchLoaded()
        activity.findViewById<View>(R.id.more).performClick()
        // The query is the catalogue's app name, unencoded, since the listener concatenates it
        // into the URI.
        assertViewStarted(activity, "market://search?q=Rainbow Launcher")
    }

    @Test
    fun theRatePromptShowsOnceOnlyWithItemsAndNotAgainWithinADay() {
        val activity = launchLoaded()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val shown = ShadowDialog.getShownDialogs().size
        // Re-running after the prompt showed, and running with the flag set but no items, must
        // both show nothing new.
        RateDialogRunnable(themeView(activity)).run()
        AppState.items.clear()
        AppState.rateDialogPending = true
        RateDialogRunnable(themeView(activity)).run()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        // Rating opens this app's store page and records when the prompt showed.
        clickPositive(dialog)
        assertViewStarted(activity, "market://details?id=com.navi.nature.rainbow")
        assertTrue(activity.getSharedPreferences("temp_file", 0).getLong("key_alert_mil", 0L) > 0L)
        // Less than a day has passed, so the new launch computes no pending prompt.
        val next = launch()
        assertFalse(AppState.rateDialogPending)
        waitForGrid(next)
    }
}
