/*
 * Holds the list of feed ids carried by a delete update, with no checks on the list or its
 * entries.
 */
package com.welvivia.tech.bossjobim.models;

import java.util.List;

public class UpdateDelFeedModel {
    private List<String> feed_ids;

    public List<String> getFeed_ids() {
        return feed_ids;
    }

    public void setFeed_ids(List<String> feed_ids) {
        this.feed_ids = feed_ids;
    }
}
