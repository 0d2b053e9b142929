/*
 * Keeps one lazily created ShareDBManager, returned by getInstance1; the class has no other
 * members.
 */
package com.im.sdk.db.dao

class ShareDBManager private constructor() {
    companion object {
        private var instance: ShareDBManager? = null

        fun getInstance1(): ShareDBManager {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock so concurrent first calls build only one
                    // object.
                    if (instance == null) {
                        instance = ShareDBManager()
                    }
                }
            }
            return instance!!
        }
    }
}
