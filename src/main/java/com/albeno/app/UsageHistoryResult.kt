/*
 * Wraps a list of HistoryEntry records as a single history result.
 */
package com.albeno.app

data class UsageHistoryResult(val history: List<HistoryEntry>)
