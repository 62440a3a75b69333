package com.albeno.app

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the server stand-in, stubs/server.py, on a free port; close() stops it. */
class StubServer(vararg args: String) : AutoCloseable {
    val url: String
    private val process: Process

    init {
        val port = ServerSocket(0).use { it.localPort }
        url = "http://127.0.0.1:$port"
        process = ProcessBuilder(listOf("python3", "stubs/server.py", "--port", "$port") + args)
            .redirectErrorStream(true).start()
        val line = process.inputStream.bufferedReader().readLine()
        check(line?.startsWith("listening") == true) { "stub did not start: $line" }
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

/** The app as the manifest creates it; its onCreate has run ApiClient.init. */
val app: GuardianApp get() = RuntimeEnvironment.getApplication() as GuardianApp

/** Points the app at [url] as the settings screen's save button does. */
fun useServer(url: String) {
    app.serverUrl = url
    ApiClient.updateServerUrl(url)
}

/** The text of a TextView or EditText on [this] screen. */
fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Runs the paused main looper until [done] holds, while IO work comes back. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Registers an account and makes its token the one that ApiClient sends. */
fun signUp(username: String, role: String, password: String = "secret1"): LoginResult =
    runBlocking { ApiClient.register(username, password, role, "$username-nick") }
        .also { ApiClient.updateToken(it.token) }

class Family(val deviceId: String, val kidToken: String, val momToken: String)

/** A child with a registered device, and a parent bound to it; ApiClient sends the parent's token. */
fun family(): Family = runBlocking {
    val kid = signUp("kid", "child")
    val deviceId = ApiClient.registerDevice("Pixel", "token-1").device_id
    val mom = signUp("mom", "parent")
    ApiClient.bindChild("kid", "小明")
    Family(deviceId, kid.token, mom.token)
}

/** The message of the IOException that [call] ends with, or null when it succeeds. */
fun failure(call: suspend () -> Unit): String? = try {
    runBlocking { call() }
    null
} catch (e: java.io.IOException) {
    e.message
}

/** A test against a fresh stand-in that the app points at. */
@RunWith(RobolectricTestRunner::class)
abstract class StubServerTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer()
        useServer(server.url)
    }

    @After
    fun stopServer() = server.close()
}
