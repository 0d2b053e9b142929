/*
 * Stores the IM database version in the context's MMKV store; reads give 0 when the version is
 * unset or there is no store.
 */
package com.im.sdk.db.cache

import com.im.sdk.IMSdk.IMSDKContext

object IMDBCache {

    internal fun setVersion(version: Int, imContext: IMSDKContext) {
        imContext.mmkv?.encode("im_db_version", version)
    }

    internal fun getVersion(imContext: IMSDKContext): Int {
        return imContext.mmkv?.decodeInt("im_db_version", 0) ?: 0
    }

}
