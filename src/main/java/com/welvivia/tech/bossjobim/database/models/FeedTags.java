package com.welvivia.tech.bossjobim.database.models;

import java.io.Serializable;

/**
 * One tag of a feed, stored in the feed's "tags" column as a JSON array.
 */
public class FeedTags implements Serializable {
    public String id;
    public String name;
}
