// Stand-in for the DevCycle feature-flag SDK (not served): its log levels.
package com.devcycle.sdk.android.util

enum class LogLevel(val value: Int) {
    ERROR(6)
}
