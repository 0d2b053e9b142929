package com.im.sdk.view.mediapreview.pager_transition

/**
 * The transition view's settings are the media preview's: the block given to
 * PagerTransitionView.newInstance configures MediaPreview's MediaPreviewConfig.
 */
typealias ImViewTransitionConfig = MediaPreviewConfig
