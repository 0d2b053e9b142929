/*
 * Holds the upload reply's data object, whose nested class carries the stored file's address and
 * pixel size.
 */
package com.welvivia.tech.bossjobim.models;

import java.io.Serializable;

/**
 * Body of the upload call: {"data": {"address", "width", "height"}}.
 */
public class UploadResponse implements Serializable {
    private UploadData data;

    public UploadData getData() {
        return data;
    }

    public static class UploadData implements Serializable {
        private String address;
        /**
         * Boxed rather than int, so a width or height that never gets set stays null instead of
         * reading as zero.
         */
        private Integer width;
        private Integer height;

        public String getAddress() {
            return address;
        }

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }
    }
}
