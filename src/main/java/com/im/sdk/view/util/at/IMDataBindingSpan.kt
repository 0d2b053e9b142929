package com.im.sdk.view.util.at

/**
 * Marks a span that stands for bound data (a mention's user) inside editable text.
 */
interface IMDataBindingSpan
