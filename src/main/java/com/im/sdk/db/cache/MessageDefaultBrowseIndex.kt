/*
 * Mutable pair of an index and its sequence number, both reassignable.
 */
package com.im.sdk.db.cache

data class MessageDefaultBrowseIndex(var index: Long, var sequence: Long)
