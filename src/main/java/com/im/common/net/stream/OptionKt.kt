/*
 * Wraps a single Option, which toOptions reads back from the module-internal field.
 */
package com.im.common.net.stream.stream

class OptionKt(internal val o: Option)
