/*
 * Holds one media file's remote ids, size, format, local paths and cover and poster details, and
 * passes between Android components as a Parcelable. writeToParcel and the Parcel constructor list
 * the fields in the same order, and CREATOR relies on that order to rebuild an instance. Boxed
 * types go through writeValue and readValue so that nulls survive. Apart from that, the fields are
 * plain mutable properties with no checks.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media message's file as the views show it: built by IMMessageExt from the message's media
 * content (Gson copies the common fields), then filled with the local paths of the original, the
 * thumbnails and a video's cover. type is an IMAttachmentType ordinal.
 */
public class IMAttachment implements Parcelable {
    /**
     * Boxed so that an unset type stays null instead of 0, which would read as the IMAGE ordinal.
     */
    private Integer type;
    private String objectId;
    private String bucketId;
    private String fileType;
    private String filePath;
    private String transferType;
    private String url;
    /**
     * width and height are boxed, so an unknown size stays distinct from 0 and comes back from a
     * Parcel as null.
     */
    private Float width;
    private Float height;
    private Boolean original;
    /**
     * size is numeric and fileSize is separate text. Nothing in this class keeps the two in step.
     */
    private Long size;
    private String name;
    private String fileSize;
    private String fileFormat;
    private String originFilePath;
    private String bigThumbFilePath;
    private String smallThumbFilePath;
    private String videoCover;
    private String videoCoverFormat;
    private String postObjectId;
    /**
     * The poster sizes are separate from width and height, and nothing here derives one pair from
     * the other.
     */
    private Float posterWidth;
    private Float posterHeight;

    /**
     * The no-argument constructor lets Gson and callers create an empty attachment for the setters
     * to fill.
     */
    public IMAttachment() {
    }

    /**
     * A Parcel has no field names, so a field added to one side or moved only there shifts every
     * later value. For example, a String would be read where a Float was written.
     */
    protected IMAttachment(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a null Integer comes back as
        // null rather than 0.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        objectId = in.readString();
        bucketId = in.readString();
        fileType = in.readString();
        filePath = in.readString();
        transferType = in.readString();
        url = in.readString();
        width = (Float) in.readValue(Float.class.getClassLoader());
        height = (Float) in.readValue(Float.class.getClassLoader());
        original = (Boolean) in.readValue(Boolean.class.getClassLoader());
        size = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        fileSize = in.readString();
        fileFormat = in.readString();
        originFilePath = in.readString();
        bigThumbFilePath = in.readString();
        smallThumbFilePath = in.readString();
        videoCover = in.readString();
        videoCoverFormat = in.readString();
        postObjectId = in.readString();
        posterWidth = (Float) in.readValue(Float.class.getClassLoader());
        posterHeight = (Float) in.readValue(Float.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString and boxed fields use writeValue, and both accept null. This
        // order is the contract the Parcel constructor reads back.
        dest.writeValue(type);
        dest.writeString(objectId);
        dest.writeString(bucketId);
        dest.writeString(fileType);
        dest.writeString(filePath);
        dest.writeString(transferType);
        dest.writeString(url);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(original);
        dest.writeValue(size);
        dest.writeString(name);
        dest.writeString(fileSize);
        dest.writeString(fileFormat);
        dest.writeString(originFilePath);
        dest.writeString(bigThumbFilePath);
        dest.writeString(smallThumbFilePath);
        dest.writeString(videoCover);
        dest.writeString(videoCoverFormat);
        dest.writeString(postObjectId);
        dest.writeValue(posterWidth);
        dest.writeValue(posterHeight);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild an IMAttachment from a
     * Parcel.
     */
    public static final Creator<IMAttachment> CREATOR = new Creator<IMAttachment>() {
        @Override
        public IMAttachment createFromParcel(Parcel in) {
            return new IMAttachment(in);
        }

        @Override
        public IMAttachment[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new IMAttachment[size];
        }
    };

    /**
     * The accessors neither copy nor validate, so a setter given null replaces the stored value
     * with null.
     */
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getTransferType() { return transferType; }
    public void setTransferType(String transferType) { this.transferType = transferType; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Float getWidth() { return width; }
    public void setWidth(Float width) { this.width = width; }
    public Float getHeight() { return height; }
    public void setHeight(Float height) { this.height = height; }
    /**
     * Returns a Boolean that is null when unset, so Java code that unboxes it directly would
     * throw.
     */
    public Boolean isOriginal() { return original; }
    public void setOriginal(Boolean original) { this.original = original; }
    public Long getSize() { return size; }
    public void setSize(Long size) { this.size = size; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public String getFileFormat() { return fileFormat; }
    public void setFileFormat(String fileFormat) { this.fileFormat = fileFormat; }
    public String getOriginFilePath() { return originFilePath; }
    public void setOriginFilePath(String originFilePath) { this.originFilePath = originFilePath; }
    public String getBigThumbFilePath() { return bigThumbFilePath; }
    public void setBigThumbFilePath(String bigThumbFilePath) { this.bigThumbFilePath = bigThumbFilePath; }
    public String getSmallThumbFilePath() { return smallThumbFilePath; }
    public void setSmallThumbFilePath(String smallThumbFilePath) { this.smallThumbFilePath = smallThumbFilePath; }
    public String getVideoCover() { return videoCover; }
    public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
    public String getVideoCoverFormat() { return videoCoverFormat; }
    public void setVideoCoverFormat(String videoCoverFormat) { this.videoCoverFormat = videoCoverFormat; }
    public String getPostObjectId() { return postObjectId; }
    public void setPostObjectId(String postObjectId) { this.postObjectId = postObjectId; }
    public Float getPosterWidth() { return posterWidth; }
    public void setPosterWidth(Float posterWidth) { this.posterWidth = posterWidth; }
    public Float getPosterHeight() { return posterHeight; }
    public void setPosterHeight(Float posterHeight) { this.posterHeight = posterHeight; }
}
