// Stand-in for com.danikula:videocache (HttpProxyCacheServer), which no registry here serves.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A caching HTTP proxy on the loopback address. {@link #getProxyUrl(String)} gives the cached file
 * once a URL has been read in full, else a proxy URL: the proxy streams the source to the player
 * and keeps a copy in the app's cache folder ("video-cache").
 */
public class HttpProxyCacheServer {
  private final File cacheDir;
  private final ServerSocket serverSocket;
  private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "video-cache-proxy");
    thread.setDaemon(true);
    return thread;
  });

  /**
   * In this stub the only setting is the cache folder, with no size limit, so cached files are
   * never removed, unlike the library, whose default configuration keeps the cache within a total
   * size by dropping the least recently used files.
   */
  public HttpProxyCacheServer(Context context) {
    cacheDir = new File(context.getCacheDir(), "video-cache");
    cacheDir.mkdirs();
    try {
      serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
    } catch (IOException e) {
      throw new IllegalStateException("Cannot start the video cache proxy", e);
    }
    executor.submit(this::acceptLoop);
  }

  public String getProxyUrl(String url) {
    File cached = cacheFile(url);
    if (cached.exists()) {
      return Uri.fromFile(cached).toString();
    }
    try {
      return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
    } catch (IOException e) {
      return url;
    }
  }

  private void acceptLoop() {
    // Nothing in this stub closes the server socket, so the proxy runs for the life of the
    // process, unlike the library, whose shutdown() stops it.
    while (!serverSocket.isClosed()) {
      try {
        Socket socket = serverSocket.accept();
        executor.submit(() -> serve(socket));
      } catch (IOException e) {
        return;
      }
    }
  }

  private void serve(Socket socket) {
    try (Socket s = socket) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
      String requestLine = reader.readLine();
      if (requestLine == null) {
        return;
      }
      long offset = 0;
      for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
        String lower = line.toLowerCase(Locale.US);
        if (lower.startsWith("range:") && lower.contains("bytes=")) {
          String from = lower.substring(lower.indexOf("bytes=") + 6).split("-")[0].trim();
          offset = from.isEmpty() ? 0 : Long.parseLong(from);
        }
      }
      String path = requestLine.split(" ")[1].substring(1);
      String url = URLDecoder.decode(path, "UTF-8");
      File cached = cacheFile(url);
      OutputStream out = s.getOutputStream();
      if (cached.exists()) {
        serveFile(cached, offset, out);
      } else {
        // Each connection reads the source by itself here, unlike the library, which shares one
        // download among all clients asking for the same URL.
        serveSource(url, offset, cached, out);
      }
    } catch (IOException | RuntimeException ignored) {
      // The player closed the connection or the source failed; the player sees the stream end.
    }
  }

  private static void serveFile(File file, long offset, OutputStream out) throws IOException {
    long length = file.length();
    writeHeaders(out, offset, length - offset, length);
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
      in.seek(offset);
      byte[] buffer = new byte[8192];
      for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
        out.write(buffer, 0, n);
      }
    }
    out.flush();
  }

  /** From the start the source is copied into the cache as it is sent; a later start is only passed on. */
  private static void serveSource(String url, long offset, File cached, OutputStream out) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    if (offset > 0) {
      connection.setRequestProperty("Range", "bytes=" + offset + "-");
    }
    long length = connection.getContentLengthLong();
    long total = length < 0 ? -1 : offset + length;
    writeHeaders(out, offset, length, total);
    File partial = new File(cached.getPath() + ".download");
    try (InputStream in = connection.getInputStream();
         OutputStream copy = offset == 0 ? new FileOutputStream(partial) : null) {
      byte[] buffer = new byte[8192];
      for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
        out.write(buffer, 0, n);
        if (copy != null) {
          copy.write(buffer, 0, n);
        }
      }
      out.flush();
    } finally {
      connection.disconnect();
    }
    if (offset == 0 && (length < 0 || partial.length() == length)) {
      partial.renameTo(cached);
    } else {
      partial.delete();
    }
  }

  private static void writeHeaders(OutputStream out, long offset, long length, long total) throws IOException {
    StringBuilder headers = new StringBuilder(offset > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
    headers.append("Accept-Ranges: bytes\r\n");
    if (length >= 0) {
      headers.append("Content-Length: ").append(length).append("\r\n");
    }
    if (offset > 0) {
      headers.append("Content-Range: bytes ").append(offset).append('-')
          .append(total < 0 ? "" : String.valueOf(total - 1)).append('/').append(total < 0 ? "*" : String.valueOf(total)).append("\r\n");
    }
    headers.append("Connection: close\r\n\r\n");
    out.write(headers.toString().getBytes(StandardCharsets.ISO_8859_1));
  }

  /** The cache file of a URL: the MD5 of the URL, with the URL's file extension. */
  private File cacheFile(String url) {
    String extension = extensionOf(url);
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
      StringBuilder name = new StringBuilder();
      for (byte b : digest) {
        name.append(String.format(Locale.US, "%02x", b));
      }
      return new File(cacheDir, extension.isEmpty() ? name.toString() : name + "." + extension);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String extensionOf(String url) {
    String segment = Uri.parse(url).getLastPathSegment();
    if (segment == null) {
      return "";
    }
    int dot = segment.lastIndexOf('.');
    return dot < 0 || segment.length() - dot > 5 ? "" : segment.substring(dot + 1);
  }
}
