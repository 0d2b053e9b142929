/*
 * Holds one lazily created IMMessageActionManager, reached through instance1; the class has no
 * other members.
 */
package com.im.sdk.logic.manager

class IMMessageActionManager private constructor() {

    companion object {
        private var instance: IMMessageActionManager? = null

        val instance1: IMMessageActionManager
            get() {
                // The outer check skips locking after creation; the inner check stops two racing
                // threads from each building one.
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = IMMessageActionManager()
                        }
                    }
                }
                return instance!!
            }
    }


}
