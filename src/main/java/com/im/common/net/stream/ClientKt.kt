/*
 * Builds its internal Client by unwrapping every OptionKt argument into the Option it carries.
 */
package com.im.common.net.stream.stream

class ClientKt(vararg options: OptionKt) {

    internal var client: Client = Client(*options.toOptions())
}
