/*
 * Declares GLLookReport as an empty class holding only a bare companion object.
 */
package com.valnobex.gleam.models

class GLLookReport {
    companion object
}
