package com.im.sdk.view

import android.os.Bundle

/** Applies a partial update ("mark"/"subtitle" payload) to a single list row. */
internal fun ConversationView.notifyMarkerInfoChanged(index: Int, bundle: Bundle) {
    // The bundle is passed as the change payload for a partial rebind.
    mConversationAdapter.notifyItemChanged(index, bundle)
}
