/*
 * Each factory wraps one Option case in an OptionKt, and toOptions unwraps such an array back into
 * the plain Option array that Client's constructor takes.
 */
package com.im.common.net.stream.stream

/**
 * Keeps the argument order; an empty array gives an empty array.
 */
fun Array<out OptionKt>.toOptions(): Array<Option> = map { o -> o.o }.toTypedArray()

/** 设置连接远程主机时超时时间 */
fun ConnectTimeout(duration: DurationKt): OptionKt = OptionKt(Option.ConnectTimeout(Duration(duration.d)))

/** 远程主机服务IP/域名 */
fun Host(host: String): OptionKt = OptionKt(Option.Host(host))

/** 远程主机服务PORT */
fun Port(port: Int): OptionKt = OptionKt(Option.Port(port))

/** 设置发送请求或接收响应时超时时间 */
fun RequestTimeout(duration: DurationKt): OptionKt = OptionKt(Option.RequestTimeout(Duration(duration.d)))

/** 使用 TLS */
fun TLS(): OptionKt = OptionKt(Option.TLS())
