/*
 * Receives each fetched feed page, then the last page once paging ends.
 */
package com.welvivia.tech.bossjobim.service.listener;

import com.welvivia.tech.bossjobim.models.FeedResponse;

public interface FetchFeedListener {
    public void onFetchFeedListEach(FeedResponse response);
    public void onFetchFeedListDone(FeedResponse response);
}
