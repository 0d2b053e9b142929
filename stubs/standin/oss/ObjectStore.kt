// Stand-in for the object storage service (the Aliyun OSS bucket behind a bucket's base_host), which can't be had: a
// small object store on loopback that holds objects in memory and answers the calls the Aliyun OSS Android SDK makes
// against an endpoint that is an IP address (path style, /<bucket>/<key>): HEAD (doesObjectExist, the head of a
// resumable download), PUT (PutObject), the multipart upload (POST ?uploads, PUT ?partNumber&uploadId, POST ?uploadId,
// DELETE ?uploadId), GET with or without Range, and GET with x-oss-process=image/resize,m_fill,w_<w>,h_<h>, which
// scales the image to cover w×h and crops the middle (javax.imageio). Answers carry x-oss-hash-crc64ecma. Signatures
// are not checked. HTTP/1.1 on a plain server socket, keeping header names as written (the SDK looks some up by
// their exact case, e.g. Content-Type).
// Port: setting "im.oss.port" (system property, or env IM_OSS_PORT; default 9100, 0 = any free port). The SDK server
// stand-in's bucket points here through its setting ossHost (default http://127.0.0.1:9100).
package standin.oss

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/**
 * Each accepted connection gets its own daemon thread, which reads the requests on that connection
 * one after another. For each request, serve parses the request line, headers and body into an
 * Exchange. handle then fills in the status code, headers and body, and serve writes them back.
 * The objects map and the in-progress multipart uploads are shared by all connections through
 * concurrent maps. baseHost needs start to have run first, because it reads the bound server
 * socket, and stop clears that socket again.
 */
class ObjectStore(private val port: Int = setting()) {

    private class Stored(val bytes: ByteArray, val modified: Date = Date())

    private val objects = ConcurrentHashMap<String, Stored>()
    private val uploads = ConcurrentHashMap<String, ConcurrentHashMap<Int, ByteArray>>()
    private var server: ServerSocket? = null

    /** The base_host to give a bucket: http://127.0.0.1:<port>. */
    fun baseHost(): String = "http://127.0.0.1:" + server!!.localPort

    fun start(): ObjectStore {
        val s = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
        server = s
        Thread({
            while (!s.isClosed) {
                val socket = try { s.accept() } catch (e: Exception) { break }
                Thread({ serve(socket) }, "ObjectStore-conn").apply { isDaemon = true }.start()
            }
        }, "ObjectStore").apply { isDaemon = true }.start()
        return this
    }

    fun stop() {
        server?.close()
        server = null
    }

    /** One request and its answer, in the terms of com.sun.net.httpserver's Exchange. */
    private class Exchange(val requestMethod: String, val requestURI: URI, val requestHeaders: Map<String, String>,
                           val requestBody: ByteArray) {
        val responseHeaders = object : LinkedHashMap<String, String>() {
            fun set(name: String, value: String) { remove(name); put(name, value) }
            override fun remove(key: String): String? = keys.firstOrNull { it.equals(key, true) }?.let { super.remove(it) }
        }
        var code = 500
        val responseBody = ByteArrayOutputStream()
        fun sendResponseHeaders(code: Int, length: Long) { this.code = code }
    }

    /** Serves the requests of one keep-alive connection in turn. */
    private fun serve(socket: Socket) = socket.use {
        val input = BufferedInputStream(it.getInputStream())
        val output = it.getOutputStream()
        while (true) {
            val requestLine = line(input)?.takeIf { l -> l.isNotEmpty() } ?: break
            val headers = HashMap<String, String>()
            while (true) {
                val l = line(input) ?: return
                if (l.isEmpty()) break
                headers[l.substringBefore(':').trim().lowercase()] = l.substringAfter(':').trim()
            }
            if (headers["expect"].equals("100-continue", true)) output.write("HTTP/1.1 100 Continue\r\n\r\n".toByteArray())
            val body = if (headers["transfer-encoding"].equals("chunked", true)) {
                val out = ByteArrayOutputStream()
                while (true) {
                    val size = line(input)!!.substringBefore(';').trim().toInt(16)
                    out.write(input.readNBytes(size))
                    line(input)
                    if (size == 0) break
                }
                out.toByteArray()
            } else input.readNBytes(headers["content-length"]?.toInt() ?: 0)
            val (method, target) = requestLine.split(' ')
            val ex = Exchange(method, URI(target), headers, body)
            try {
                handle(ex)
            } catch (e: Exception) {
                ex.responseHeaders.clear()
                ex.responseBody.reset()
                error(ex, 500, "InternalError", e.toString())
            }
            val bytes = ex.responseBody.toByteArray()
            if (ex.responseHeaders.keys.none { k -> k.equals("Content-Length", true) }) {
                ex.responseHeaders.put("Content-Length", bytes.size.toString())
            }
            val head = StringBuilder("HTTP/1.1 ${ex.code} ${if (ex.code < 400) "OK" else "Error"}\r\n")
            ex.responseHeaders.forEach { (k, v) -> head.append(k).append(": ").append(v).append("\r\n") }
            output.write(head.append("\r\n").toString().toByteArray())
            if (method != "HEAD") output.write(bytes)
            output.flush()
        }
    }

    private fun line(input: InputStream): String? {
        val out = ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c == -1) return if (out.size() == 0) null else out.toString("UTF-8")
            if (c == '\n'.code) return out.toString("UTF-8").trimEnd('\r')
            out.write(c)
        }
    }

    /** The object's bytes, or null when the bucket holds no such key. */
    fun get(bucket: String, key: String): ByteArray? = objects["$bucket/$key"]?.bytes

    private fun handle(ex: Exchange) {
        val path = ex.requestURI.rawPath.trimStart('/')
        val bucket = path.substringBefore('/')
        val key = URLDecoder.decode(path.substringAfter('/', ""), "UTF-8")
        val query = query(ex.requestURI.rawQuery)
        val name = "$bucket/$key"
        val uploadId = query["uploadId"]
        when (ex.requestMethod) {
            "HEAD" -> {
                val o = objects[name] ?: return error(ex, 404, "NoSuchKey", "The specified key does not exist.")
                headers(ex, o)
                ex.sendResponseHeaders(200, -1)
            }
            "GET" -> {
                val o = objects[name] ?: return error(ex, 404, "NoSuchKey", "The specified key does not exist.")
                val process = query["x-oss-process"]
                if (process != null) {
                    val thumb = resize(o.bytes, process, key.substringAfterLast('.', "jpg"))
                        ?: return error(ex, 400, "InvalidArgument", "Cannot process image: $process")
                    send(ex, 200, Stored(thumb, o.modified))
                    return
                }
                val range = ex.requestHeaders["range"]
                    ?.let { Regex("bytes=(\\d*)-(\\d*)").matchEntire(it.trim()) }
                if (range == null) {
                    send(ex, 200, o)
                    return
                }
                val size = o.bytes.size.toLong()
                val (a, b) = range.destructured
                val start = if (a.isEmpty()) size - b.toLong() else a.toLong()
                val end = if (a.isEmpty() || b.isEmpty()) size - 1 else minOf(b.toLong(), size - 1)
                // Rejects a range that cannot be met with 416, whereas OSS by default ignores an
                // invalid range and returns the whole object with 200.
                if (start < 0 || start > end) {
                    return error(ex, 416, "InvalidRange", "The requested range cannot be satisfied.")
                }
                headers(ex, o)
                ex.responseHeaders.set("Content-Range", "bytes $start-$end/$size")
                val part = o.bytes.copyOfRange(start.toInt(), end.toInt() + 1)
                ex.responseHeaders.set("Content-Length", part.size.toString())
                ex.sendResponseHeaders(206, part.size.toLong())
                ex.responseBody.write(part)
            }
            "PUT" -> {
                val body = ex.requestBody
                if (uploadId != null) {
                    val parts = uploads[uploadId] ?: return error(ex, 404, "NoSuchUpload", "The upload does not exist.")
                    // Parts are stored at any size, whereas OSS refuses a part other than the last
                    // one that is under 100 KB, with EntityTooSmall.
                    parts[query["partNumber"]!!.toInt()] = body
                    ex.responseHeaders.set("ETag", etag(body))
                    ex.responseHeaders.set("x-oss-hash-crc64ecma", crc64(body))
                    ex.sendResponseHeaders(200, -1)
                } else {
                    val o = Stored(body)
                    objects[name] = o
                    headers(ex, o)
                    ex.responseHeaders.remove("Content-Length")
                    ex.sendResponseHeaders(200, -1)
                }
            }
            "POST" -> when {
                query.containsKey("uploads") -> {
                    val id = UUID.randomUUID().toString().replace("-", "").uppercase()
                    uploads[id] = ConcurrentHashMap()
                    xml(ex, 200, "<InitiateMultipartUploadResult><Bucket>$bucket</Bucket><Key>${esc(key)}</Key>" +
                        "<UploadId>$id</UploadId></InitiateMultipartUploadResult>")
                }
                uploadId != null -> {
                    val parts = uploads[uploadId] ?: return error(ex, 404, "NoSuchUpload", "The upload does not exist.")
                    // Only the part numbers are read from the completion list; the ETag given for
                    // each part is ignored, whereas OSS checks it against the uploaded part and
                    // answers InvalidPart when they differ.
                    val listed = Regex("<PartNumber>(\\d+)</PartNumber>")
                        .findAll(String(ex.requestBody)).map { it.groupValues[1].toInt() }.toList()
                    val out = ByteArrayOutputStream()
                    for (n in listed) {
                        out.write(parts[n] ?: return error(ex, 400, "InvalidPart", "Part $n was not uploaded."))
                    }
                    uploads.remove(uploadId)
                    val o = Stored(out.toByteArray())
                    objects[name] = o
                    // An object built from parts is reported as object type Normal with the MD5 of
                    // all its bytes as ETag, whereas OSS marks it Multipart and gives it a
                    // multipart-style ETag.
                    headers(ex, o)
                    ex.responseHeaders.remove("Content-Length")
                    xml(ex, 200, "<CompleteMultipartUploadResult><Location>${baseHost()}/$bucket/${esc(key)}</Location>" +
                        "<Bucket>$bucket</Bucket><Key>${esc(key)}</Key><ETag>${etag(o.bytes)}</ETag></CompleteMultipartUploadResult>")
                }
                else -> error(ex, 400, "InvalidArgument", "Unsupported POST.")
            }
            "DELETE" -> {
                // Aborting an unknown uploadId still answers 204, whereas OSS answers 404
                // NoSuchUpload.
                if (uploadId != null) uploads.remove(uploadId) else objects.remove(name)
                ex.sendResponseHeaders(204, -1)
            }
            else -> error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.")
        }
    }

    /** image/resize,m_fill,w_<w>,h_<h>: scale to cover w×h, keep the aspect, crop the middle. */
    private fun resize(bytes: ByteArray, process: String, format: String): ByteArray? {
        val params = process.removePrefix("image/resize,").split(',')
            .associate { it.substringBefore('_') to it.substringAfter('_') }
        val w = params["w"]?.toIntOrNull() ?: return null
        val h = params["h"]?.toIntOrNull() ?: return null
        val src = ImageIO.read(ByteArrayInputStream(bytes)) ?: return null
        val scale = maxOf(w.toDouble() / src.width, h.toDouble() / src.height)
        val sw = Math.max(1, Math.round(src.width * scale).toInt())
        val sh = Math.max(1, Math.round(src.height * scale).toInt())
        val out = BufferedImage(w, h, if (src.colorModel.hasAlpha()) BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        val g = out.createGraphics()
        g.drawImage(src.getScaledInstance(sw, sh, java.awt.Image.SCALE_SMOOTH), (w - sw) / 2, (h - sh) / 2, null)
        g.dispose()
        val buf = ByteArrayOutputStream()
        val type = if (format.lowercase() == "jpeg") "jpg" else format.lowercase()
        if (!ImageIO.write(out, type, buf) && !ImageIO.write(out, "png", buf)) return null
        return buf.toByteArray()
    }

    private fun headers(ex: Exchange, o: Stored) {
        ex.responseHeaders.set("x-oss-request-id", UUID.randomUUID().toString())
        // Content-Type is always application/octet-stream, whereas OSS returns the type the object
        // was stored with.
        ex.responseHeaders.set("Content-Type", "application/octet-stream")
        ex.responseHeaders.set("Content-Length", o.bytes.size.toString())
        ex.responseHeaders.set("ETag", etag(o.bytes))
        ex.responseHeaders.set("Last-Modified", httpDate(o.modified))
        ex.responseHeaders.set("x-oss-hash-crc64ecma", crc64(o.bytes))
        ex.responseHeaders.set("x-oss-object-type", "Normal")
    }

    private fun send(ex: Exchange, code: Int, o: Stored) {
        headers(ex, o)
        ex.sendResponseHeaders(code, o.bytes.size.toLong())
        ex.responseBody.write(o.bytes)
    }

    private fun xml(ex: Exchange, code: Int, body: String) {
        val bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$body").toByteArray()
        ex.responseHeaders.set("x-oss-request-id", UUID.randomUUID().toString())
        ex.responseHeaders.set("Content-Type", "application/xml")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun error(ex: Exchange, code: Int, errorCode: String, message: String) {
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("x-oss-request-id", UUID.randomUUID().toString())
            ex.sendResponseHeaders(code, -1)
            return
        }
        xml(ex, code, "<Error><Code>$errorCode</Code><Message>${esc(message)}</Message>" +
            "<RequestId></RequestId><HostId>127.0.0.1</HostId></Error>")
    }

    companion object {
        private fun setting(): Int =
            (System.getProperty("im.oss.port") ?: System.getenv("IM_OSS_PORT") ?: "9100").toInt()

        private val CRC_TABLE = LongArray(256) { n ->
            var c = n.toLong()
            repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor -0x3693a86a2878f0beL else c ushr 1 }
            c
        }

        /** CRC-64/ECMA-182 as OSS reports it (reflected, all ones in and out), unsigned decimal. */
        fun crc64(bytes: ByteArray): String {
            var crc = -1L
            for (b in bytes) crc = CRC_TABLE[((crc xor b.toLong()) and 0xff).toInt()] xor (crc ushr 8)
            return java.lang.Long.toUnsignedString(crc.inv())
        }

        private fun etag(bytes: ByteArray): String =
            "\"" + MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) } + "\""

        private fun httpDate(date: Date): String =
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(date)

        private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

        private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

        /** Runs the store on its own until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val store = ObjectStore().start()
            println("object store at " + store.baseHost())
            Thread.currentThread().join()
        }
    }
}
