package com.albeno.app

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** What each screen shows when it opens. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun appSettingsShowsDeviceAndKeptValues() {
        var screen = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        assertEquals("未登录", screen.text(R.id.tvUsername))
        assertEquals("无", screen.text(R.id.tvDeviceId))
        assertEquals("http://localhost:8080", screen.text(R.id.etServerUrl))
        assertEquals("${Build.MANUFACTURER} ${Build.MODEL}", screen.text(R.id.tvDeviceModel))
        assertEquals(
            "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            screen.text(R.id.tvAndroidVer)
        )

        app.prefs.edit().putString("username", "lily").putString("device_id", "7").apply()
        app.serverUrl = "http://guardian.example:9000"
        screen = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        assertEquals("lily", screen.text(R.id.tvUsername))
        assertEquals("7", screen.text(R.id.tvDeviceId))
        assertEquals("http://guardian.example:9000", screen.text(R.id.etServerUrl))
    }

    @Test
    fun parentSettingsShowsKeptUserWithRoleLabel() {
        app.prefs.edit().putString("username", "mom").putString("user_nickname", "妈妈")
            .putString("user_role", "parent").apply()
        val screen = Robolectric.buildActivity(ParentSettingsActivity::class.java).setup().get()
        assertEquals("mom", screen.text(R.id.tvUsername))
        assertEquals("妈妈", screen.text(R.id.tvNickname))
        assertEquals("家长", screen.text(R.id.tvRole))
    }

    @Test
    fun updateScreenShowsExtrasAndHidesExitsWhenForced() {
        fun open(force: Boolean) = Robolectric.buildActivity(
            UpdateActivity::class.java,
            Intent(app, UpdateActivity::class.java)
                .putExtra("version_name", "2.2.0")
                .putExtra("changelog", "修复锁屏问题")
                .putExtra("file_size", 3L * 1024 * 1024 / 2)
                .putExtra("force_update", force)
        ).setup().get()

        val optional = open(false)
        assertEquals("v2.2.0", optional.text(R.id.tvVersionName))
        assertEquals("1.5 MB", optional.text(R.id.tvFileSize))
        assertEquals("修复锁屏问题", optional.text(R.id.tvChangelog))
        assertEquals(View.VISIBLE, optional.findViewById<Button>(R.id.btnClose).visibility)
        assertEquals(View.VISIBLE, optional.findViewById<Button>(R.id.btnSkip).visibility)

        val forced = open(true)
        assertEquals(View.GONE, forced.findViewById<Button>(R.id.btnClose).visibility)
        assertEquals(View.GONE, forced.findViewById<Button>(R.id.btnSkip).visibility)
    }
}
