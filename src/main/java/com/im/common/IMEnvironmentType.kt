package com.im.common

/**
 * IM环境; value names the environment in the database path, the MMKV id and the login request.
 */
enum class IMEnvironmentType(val value: String) {
    ALPHA("alpha"),
    PRO("pro")
}
