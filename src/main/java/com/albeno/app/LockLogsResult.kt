package com.albeno.app

data class LockLogsResult(val logs: List<LockLog>)
