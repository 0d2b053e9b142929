/*
 * Holds the HTTP base address and the WebSocket address, and builds each endpoint URL by appending
 * a fixed path to the base. Every call returns a newly joined string, and nothing is cached. The
 * static codes give one success value and a separate numbered range of failure kinds: network,
 * parsing, state, database and upload.
 */
package com.welvivia.tech.bossjobim.config;

/**
 * Full request URLs, built from the server address and the WebSocket address given to init.
 */
public class ApiConfigs {
    /**
     * The server's "code" for a successful call.
     */
    public static final int RESULT_SUCCESS = 0;
    /**
     * The failure codes run from 1001 to 1005, one per kind of failure, and none of them can be
     * mistaken for the success value 0.
     */
    public static final int RESULT_FAILED_NETWORK = 1001;
    public static final int RESULT_FAILED_PARSE = 1002;
    public static final int RESULT_FAILED_STATE = 1003;
    public static final int RESULT_FAILED_DATABASE = 1004;
    public static final int RESULT_FAILED_UPLOAD = 1005;

    /**
     * Joined to each path by plain concatenation: a base ending in /api yields /api/im/auth,
     * because every path begins with its own slash.
     */
    private final String serverPath;
    private final String serverWsPath;

    /**
     * Both addresses are final, so another server needs another ApiConfigs instance.
     */
    public ApiConfigs(String serverPath, String serverWsPath) {
        this.serverPath = serverPath;
        this.serverWsPath = serverWsPath;
    }

    /**
     * Returned unchanged, unlike the HTTP endpoints, which all extend the base address.
     */
    public String socketPath() {
        return serverWsPath;
    }

    public String auth() {
        return serverPath + "/im/auth";
    }

    public String activeFeed() {
        return serverPath + "/im/feed/active";
    }

    public String fetchFeedList() {
        return serverPath + "/im/feed/list";
    }

    public String updateFeed() {
        return serverPath + "/im/feed/update";
    }

    public String setDeleteMarker() {
        return serverPath + "/im/feed/delete_marker";
    }

    public String setFeedTags() {
        return serverPath + "/im/feed/tags";
    }

    public String getCustomerTags() {
        return serverPath + "/im/customer_tags";
    }

    public String setCustomerTags() {
        return serverPath + "/im/customer_tags/set";
    }

    public String setCustomerTagsSort() {
        return serverPath + "/im/customer_tags/sort";
    }

    public String unReadMessage() {
        return serverPath + "/im/message/unread";
    }

    public String getMessageByPosition() {
        return serverPath + "/im/message/by_position";
    }

    public String sendTextMessage() {
        return serverPath + "/im/message/send_text";
    }

    public String sendImageMessage() {
        return serverPath + "/im/message/send_image";
    }

    public String sendAudioMessage() {
        return serverPath + "/im/message/send_audio";
    }

    public String sendFileMessage() {
        return serverPath + "/im/message/send_file";
    }

    public String readMessage() {
        return serverPath + "/im/message/read";
    }

    public String deleteMessage() {
        return serverPath + "/im/message/delete";
    }

    public String withdrawMessage() {
        return serverPath + "/im/message/withdraw";
    }

    public String upload() {
        return serverPath + "/im/upload";
    }

    public String idGenerate() {
        return serverPath + "/im/id_generate";
    }
}
