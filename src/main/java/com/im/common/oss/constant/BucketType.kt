package com.im.common.oss.constant

// 记录bucket类型
object BucketType {
    // 阿里bucket类型
    const val ALIYUN_BUCKET = "ali"

    // aws的bucket类型
    const val AWS_BUCKET = "aws"
}
