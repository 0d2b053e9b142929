/*
 * Callback pair that delivers a list of feed ids on success or signals failure with no details.
 */
package com.welvivia.tech.bossjobim.listener;

import java.util.List;

public interface ActiveFeedListener {
    void onGetActiveFeeds(List<String> feedIds);
    void onGetActiveFeedsFailed();
}
