package com.pritenor.tmm_im

/**
 * The API host the plugin names, or the one the setting tmm_im.apiHost (system property, or env
 * TMM_IM_API_HOST) puts in its place, such as a server on this machine.
 */
internal fun hostSetting(named: String): String =
    System.getProperty("tmm_im.apiHost") ?: System.getenv("TMM_IM_API_HOST") ?: named

/** The API port the plugin names, or the setting tmm_im.apiPort (env TMM_IM_API_PORT). */
internal fun portSetting(named: Int): Int =
    (System.getProperty("tmm_im.apiPort") ?: System.getenv("TMM_IM_API_PORT"))?.toInt() ?: named
