/*
 * Builds a Google Static Maps image URL for a 400x400 map centered on lat/lng at the given zoom,
 * with a custom-icon marker at that point and the cached map key.
 */
package com.im.sdk.view.util

import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getMapIconUrl
import com.im.sdk.db.cache.getMapKey

object IMSnapShotHelper {
    fun getSnapShotUrl(lat: Double,lng: Double,zoom: Int,imContext: IMSdk.IMSDKContext): String {
        val key=getMapKey()
        return "https://maps.googleapis.com/maps/api/staticmap?center=$lat,$lng&zoom=$zoom&markers=icon:${getMapIconUrl()}%7Clabel:S%7C$lat,$lng&size=400x400&key=$key"
    }
}
