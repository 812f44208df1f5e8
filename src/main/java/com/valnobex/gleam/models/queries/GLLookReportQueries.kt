/*
 * Sends an empty-body POST that reports a message on a look; both the response and the error are
 * ignored.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLLookReport
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

fun GLLookReport.Companion.report(lookId: Int, messageId: Int) {
    val url = GLNetworkRoutes.getLooksReportMessagesRoute(lookId, messageId)
    GLHttpClient.post(url, "") { response, error ->
        // Just report
    }
}
