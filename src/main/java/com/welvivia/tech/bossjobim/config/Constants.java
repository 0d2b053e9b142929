package com.welvivia.tech.bossjobim.config;

public class Constants {
    /**
     * Set by PriteNorImService.init(context, serverPath, serverWsPath).
     */
    public static ApiConfigs apiConfigs;
    /**
     * Sent as "platform" when the socket connects.
     */
    public static String platForm = "android";
    /**
     * Seconds between two pings on the socket.
     */
    public static int timeHeartInterval = 30;
    /**
     * Seconds to wait for the pong of a ping before the socket counts as offline.
     */
    public static int timeHeartIntervalCheck = 10;
    /**
     * Seconds before a lost socket connects again.
     */
    public static int timeReLoginInterval = 5;
}
