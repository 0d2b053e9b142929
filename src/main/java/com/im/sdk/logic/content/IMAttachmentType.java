package com.im.sdk.logic.content;

/**
 * What an IMAttachment holds; IMMessageExt stores the ordinal in IMAttachment.type.
 */
public enum IMAttachmentType {
    IMAGE,
    AUDIO,
    VIDEO,
    FILE
}
