/*
 * Contract for an event that carries an integer type code and a nullable payload of any type.
 */
package com.im.common.db.event

interface CommonEvent {

    val eventType: Int

    val data: Any?

    fun call(data: Any?)

}
