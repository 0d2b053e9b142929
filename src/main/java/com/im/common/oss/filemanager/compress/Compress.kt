/*
 * Contract for suspending image compression to a width and height, returning a String result.
 */
package com.im.common.oss.filemanager.compress

interface Compress {
    suspend fun compress(filePath: String , width: Int , height: Int, objectId: String = ""):String
}
