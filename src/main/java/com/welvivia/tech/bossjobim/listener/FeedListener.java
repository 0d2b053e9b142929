package com.welvivia.tech.bossjobim.listener;

import com.welvivia.tech.bossjobim.database.models.Feed;

import java.util.List;

/**
 * Callback receiving batches of Feed objects, with a separate method for each of load, update and
 * create.
 */
public interface FeedListener {
    void onFeedLoad(List<Feed> feeds);
    void onFeedUpdate(List<Feed> feeds);
    void onFeedCreate(List<Feed> feeds);
}
