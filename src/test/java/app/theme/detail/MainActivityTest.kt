package app.theme.detail

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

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
        private var server: Process? = null

        fun startServer() {
            if (server != null) return
            server = ProcessBuilder("python3", "-m", "http.server", "8800", "--bind", "127.0.0.1", "--directory", "stubs/catalog")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            waitUntil { runCatching { Socket("127.0.0.1", 8800).close() }.isSuccess }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.destroy()
            server?.waitFor()
            server = null
        }

        /** Runs the main looper, with short real sleeps for the download and Picasso threads. */
        fun waitUntil(condition: () -> Boolean) {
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
        AppState.packageName = ""
        AppState.appName = ""
        AppState.downloadCount = 500
        AppState.items.clear()
        AppState.rateDialogPending = false
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Launches with the catalogue served and waits until the grid shows all its items. */
    private fun launchLoaded(): MainActivity {
        startServer()
        val activity = launch()
        waitUntil { AppState.items.isNotEmpty() && mainList(activity).childCount == AppState.items.size + 1 }
        return activity
    }

    private fun mainList(activity: MainActivity): RecyclerView = activity.findViewById(R.id.list)

    private fun cell(activity: MainActivity, position: Int) =
        mainList(activity).findViewHolderForAdapterPosition(position) as ImageTextHolder

    @Test
    fun startShowsTheCatalogueTheRatePromptAndAnEmptyBannerSlotAndBackClosesThePreviewsFirst() {
        val activity = launchLoaded()

        assertEquals(listOf("Deep Ocean", "Night Forest", "Autumn Leaves", "Desert Dunes"),
            (1..4).map { cell(activity, it).title.text.toString() })
        assertEquals("1200+", activity.findViewById<TextView>(R.id.txv_downloads).text.toString())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        val banner = activity.findViewById<FrameLayout>(R.id.banner)
        assertEquals(View.INVISIBLE, banner.visibility)
        assertEquals(0, banner.childCount)

        val overlay = activity.findViewById<FrameLayout>(R.id.forever_c)
        overlay.visibility = View.VISIBLE
        activity.onBackPressed()
        assertEquals(View.GONE, overlay.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
