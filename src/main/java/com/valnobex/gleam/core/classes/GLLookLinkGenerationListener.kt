/*
 * Adapts a LinkGenerationListener to a single callback that receives either the generated link or
 * a fallback.
 */
package com.valnobex.gleam.core.classes

import com.hokolinks.deeplinking.listeners.LinkGenerationListener

class GLLookLinkGenerationListener(val link: String, val callback: (String) -> Unit) :
    LinkGenerationListener {
    override fun onLinkGenerated(hokoLink: String) {
        callback(hokoLink)
    }

    override fun onError(exception: Exception) {
        // The exception is not passed on; the callback gets the stored link instead.
        callback(link)
    }
}
