// Stand-in for the SDK's server, which can't be had: the listeners in front of ImServerLogic, on
// loopback. Plain HTTP POST <path> (JSON body, headers as the OkHttp client sends them) answers
// the 4-argument IMConfig's path; the reply body is the envelope.
// Settings (system property im.server.<name> or env IM_SERVER_<NAME>): httpPort (default 7523),
// and those of ImServerLogic. Run: see README.md, "Stand-ins (stubs/)".
package com.im.server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class ImServer(
    val logic: ImServerLogic = ImServerLogic(),
    private val httpPort: Int = setting("httpPort", "7523").toInt(),
) {
    private var http: HttpServer? = null

    /** Starts listening; a port of 0 picks a free one (see [boundHttpPort]). */
    fun start(): ImServer {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0).apply {
            createContext("/") { ex ->
                val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val reply = logic.handle(ex.requestURI.path, headers, body).toByteArray(Charsets.UTF_8)
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, reply.size.toLong())
                ex.responseBody.use { it.write(reply) }
            }
            start()
        }
        return this
    }

    val boundHttpPort: Int get() = http?.address?.port ?: -1

    fun stop() {
        http?.stop(0)
    }
}

fun main() {
    val server = ImServer().start()
    println("im server stand-in: http on 127.0.0.1:${server.boundHttpPort}")
}
