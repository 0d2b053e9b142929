/*
 * Turns a cached image path or name into object id, thumbnail size, cut type and extension. create
 * removes the cache directory and then the extension, and splits the remainder on underscores.
 * Exactly four parts fill id, width, height and cut type. A name without underscores is taken
 * whole as the id.
 */
package com.im.common.oss.bucket.image.parse

import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.filemanager.FileCacheServerImpl

class ImageUrlParse {
    var objectId: String = ""
    var thumbWidth: Int = 0
    var thumbHeight: Int = 0
    var cutType: Int = 0
    var format: String = ""
    /**
     * create never sets this field, so it stays "" unless a caller assigns it.
     */
    var bucketId: String? = ""
    var remoteObjectId: String = ""

    fun getRemoteId(): String {
        return remoteObjectId
    }

    override fun toString(): String {
        return "objectId = $objectId thumbWidth = $thumbWidth thumbHeight = $thumbHeight format = $format cutType = $cutType"
    }

    companion object {
        private const val TAG = "ImageUrlParse"
        fun create(url: String?): ImageUrlParse? {
            return try {
                if (url.isNullOrBlank()) {
                    null
                } else {
                    val replaceCacheUrl = url.replace(FileCacheServerImpl.INSTANCE.fileCacheDirectory, "")
                    val fileExtension = FileUtils.getFileExtension(replaceCacheUrl)
                    // Every ".ext" occurrence is removed, not just the trailing one.
                    val replaceExtension = replaceCacheUrl.replace(".$fileExtension", "")

                    var objectId = replaceExtension
                    var width = 0
                    var height = 0
                    var cutType = 0

                    // "abc_240_240_1.jpg" gives objectId "abc", size 240 by 240, cutType 1 and
                    // format ".jpg".
                    if (replaceExtension.contains("_")) {
                        val params = replaceExtension.split("_")
                        when {
                            params.isEmpty() -> objectId = ""
                            params.size == 4 -> {
                                objectId = params[0]
                                // A non-numeric part throws NumberFormatException, which the catch
                                // below turns into null.
                                width = params[1].toInt()
                                height = params[2].toInt()
                                cutType = params[3].toInt()
                            }
                            // More than four parts return null. Two or three parts leave objectId
                            // "" and all numbers 0.
                            params.size > 4 -> return null
                            else -> objectId = ""
                        }
                    }
                    val imageUrlParse = ImageUrlParse()
                    imageUrlParse.objectId = objectId
                    imageUrlParse.thumbWidth = width
                    imageUrlParse.thumbHeight = height
                    imageUrlParse.cutType = cutType
                    imageUrlParse.format = ".$fileExtension"
                    // Keeps the extension and thumb suffixes, for example "abc_240_240_1.jpg".
                    imageUrlParse.remoteObjectId = replaceCacheUrl
                    imageUrlParse
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
