package com.albeno.app

/** Tells the server once a minute that this device is online. */
class HeartbeatService : GuardianService() {

    override val channelId = "heartbeat"
    override val channelName = R.string.channel_heartbeat
    override val notificationId = 1001

    override suspend fun tick(deviceId: String) {
        ApiClient.heartbeat(deviceId)
    }
}
