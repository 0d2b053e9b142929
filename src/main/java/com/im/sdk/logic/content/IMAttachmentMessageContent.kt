/*
 * Top-level constants; FILE_TYPE_FILE names the attachment type for generated file names.
 */
package com.im.sdk.logic.content

//附件
var FILE_TYPE_FILE = "attachment"

val FILE_FAIL_LOCAL_MORE_THAN = "file-fail-local-more-than"
