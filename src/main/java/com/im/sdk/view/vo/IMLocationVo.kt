/*
 * Holds a map location: latitude, longitude, optional zoom, place name and address.
 */
package com.im.sdk.view.vo

class IMLocationVo(
    var lat: Double,
    var lon: Double,
    var zoom: Float?,
    var addressName: String?,
    var address: String?
)
