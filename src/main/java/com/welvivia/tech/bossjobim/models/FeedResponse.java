/*
 * Serializable holder for one batch of feeds together with a has_more flag and a refresh_at value,
 * read and written only through plain getters and setters.
 */
package com.welvivia.tech.bossjobim.models;

import com.welvivia.tech.bossjobim.database.models.Feed;

import java.io.Serializable;
import java.util.List;

public class FeedResponse implements Serializable {
    private List<Feed> feed_list;
    /**
     * Boxed, so it stays null when no value was set.
     */
    private Integer refresh_at;
    /**
     * Boxed Boolean, so null is distinct from false; callers that unbox it must check for null
     * first.
     */
    private Boolean has_more;


    public List<Feed> getFeed_list() {
        return feed_list;
    }

    public Boolean getHas_more() {
        return has_more;
    }

    public Integer getRefresh_at() {
        return refresh_at;
    }

    public void setFeed_list(List<Feed> feed_list) {
        this.feed_list = feed_list;
    }

    public void setHas_more(Boolean has_more) {
        this.has_more = has_more;
    }

    public void setRefresh_at(Integer refresh_at) {
        this.refresh_at = refresh_at;
    }
}
