package com.im.sdk.db.model

/**
 * Deleted and read states are plain ints compared against these constants, not booleans.
 */
const val IS_DEL = 1
const val NOT_DEL = 0
const val IS_READ = 1
const val NOT_READ = 0
