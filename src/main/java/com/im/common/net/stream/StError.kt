/*
 * Pairs an Error with an isConnError flag, both visible only inside the module.
 */
package com.im.common.net.stream.stream

class StError(internal val err: Error, internal val isConnError: Boolean)
