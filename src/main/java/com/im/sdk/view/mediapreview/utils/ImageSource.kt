package com.im.sdk.view.mediapreview.utils

/** The image source that SubsamplingScaleDragCloseImageView shows: subsampling-scale-image-view's own. */
typealias ImageSource = com.davemorrissey.labs.subscaleview.ImageSource
