/*
 * Tests the update flow: offerRelease swaps the stub server for one that serves a seeded random
 * APK with a version code one above the build. The settings screens' check buttons and
 * UpdateActivity's download and install are then driven, and their results are checked through
 * started intents, the cached file and its FileProvider URI. Tests that skip offerRelease use the
 * default server, which the parent settings check reports as up to date.
 */
package com.albeno.app

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The update check from both settings screens, and the update screen's download and install. */
class UpdateTest : StubServerTest() {

    /**
     * The fixed seed gives the same bytes every run, and they are compared byte for byte with the
     * downloaded file and the content URI.
     */
    private val apkBytes = Random(6).nextBytes(300_000)

    /** Replaces the stand-in with one that offers a release with a higher version code. */
    private fun offerRelease() {
        // The old server is closed here because stopServer closes only the server held at the end;
        // reassigning the field lets it close the new one.
        server.close()
        val apk = File.createTempFile("release", ".apk").apply { deleteOnExit(); writeBytes(apkBytes) }
        // Version code VERSION_CODE + 1 makes the current build see this release as newer.
        server = StubServer("--apk", apk.path, "--version-code", "${BuildConfig.VERSION_CODE + 1}",
            "--version-name", "2.2.0", "--changelog", "修复锁屏问题")
        useServer(server.url)
    }

    /**
     * Returns the controller, not the activity, so tests can pause and resume the screen.
     */
    private fun updateScreen(downloadUrl: String?) = Robolectric.buildActivity(
        UpdateActivity::class.java,
        Intent(app, UpdateActivity::class.java).putExtra("download_url", downloadUrl).putExtra("file_size", apkBytes.size.toLong())
    ).setup()

    @Test
    fun appSettingsCheckOpensTheNewRelease() {
        offerRelease()
        val screen = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        screen.findViewById<Button>(R.id.btnCheckUpdate).performClick()
        // peek leaves the start queued, so nextStartedActivity below still gets it.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(UpdateActivity::class.java.name, intent.component?.className)
        assertEquals("2.2.0", intent.getStringExtra("version_name"))
        assertEquals("修复锁屏问题", intent.getStringExtra("changelog"))
        assertEquals(apkBytes.size.toLong(), intent.getLongExtra("file_size", 0))
        // The default is true, so reading false shows the extra was set to false.
        assertEquals(false, intent.getBooleanExtra("force_update", true))
        assertEquals(runBlocking { ApiClient.checkUpdate(BuildConfig.VERSION_CODE) }.download_url, intent.getStringExtra("download_url"))
    }

    @Test
    fun parentSettingsCheckSaysUpToDate() {
        val screen = Robolectric.buildActivity(ParentSettingsActivity::class.java).setup().get()
        screen.findViewById<Button>(R.id.btnCheckUpdate).performClick()
        waitFor { screen.findViewById<Button>(R.id.btnCheckUpdate).isEnabled }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadsWithProgressThenInstalls() {
        offerRelease()
        // With install permission granted, the download goes straight on to the install intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val controller = updateScreen(runBlocking { ApiClient.checkUpdate(BuildConfig.VERSION_CODE) }.download_url)
        val screen = controller.get()
        screen.findViewById<Button>(R.id.btnDownload).performClick()
        waitFor { screen.findViewById<Button>(R.id.btnInstall).visibility == View.VISIBLE }

        assertEquals(100, screen.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertArrayEquals(apkBytes, File(app.cacheDir, "apk/update.apk").readBytes())
        val install = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The authority is the package name plus ".fileprovider", and the path maps to
        // apk/update.apk under cacheDir.
        assertEquals("content://com.albeno.app.fileprovider/apk/update.apk", install.dataString)
        assertArrayEquals(apkBytes, app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })

        // Back from a cancelled installer, the screen stays for close or skip
        controller.pause().resume()
        // A resume with nothing changed starts no second install.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // Back from the settings where the install permission was turned on, it installs
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        screen.findViewById<Button>(R.id.btnInstall).performClick()
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(screen).nextStartedActivity.action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        controller.pause().resume()
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun downloadNeedsInstallPermissionAndAUrl() {
        val noUrl = updateScreen("").get()
        noUrl.findViewById<Button>(R.id.btnDownload).performClick()
        // An empty URL stops at the status message before any permission check or request.
        assertEquals("下载地址无效", noUrl.text(R.id.tvStatus))

        val screen = updateScreen("/api/app/download/7").get()
        screen.findViewById<Button>(R.id.btnDownload).performClick()
        // This test grants no install permission, so the click shows the permission message and
        // opens settings for this package.
        assertEquals("需要安装权限才能更新，请在设置中开启", screen.text(R.id.tvStatus))
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:com.albeno.app", settings.dataString)
    }
}
