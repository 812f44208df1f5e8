/*
 * Hosts a JavaScript-enabled WebView that loads the url extra and keeps page navigation inside the
 * app. The back key steps back through the page history before closing the screen. Subclasses
 * reuse this setup and can point urlToLoad elsewhere, then call loadUrl again once onCreate has
 * made webView.
 */
package com.valnobex.gleam.core.activities

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valnobex.gleam.R
import kotlin.properties.Delegates

/**
 * Shows a web page inside the app: the "url" extra, titled with the "title" extra. Subclasses may
 * set urlToLoad themselves and call loadUrl().
 */
open class GLGenericWebViewActivity : GLBaseActivity() {

    /**
     * Set in onCreate; reading it earlier throws IllegalStateException, so loadUrl must not run
     * before then.
     */
    var webView: WebView by Delegates.notNull()
    var urlToLoad: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_web_view)

        webView = findViewById(R.id.webView) as WebView
        webView.settings.javaScriptEnabled = true
        // Links the page follows open in this view instead of in a browser.
        webView.webViewClient = WebViewClient()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        intent.getStringExtra("title")?.let { title = it }

        urlToLoad = intent.getStringExtra("url")
        // With no url extra nothing loads and the page stays blank.
        loadUrl()
    }

    /**
     * Loads urlToLoad, if there is one.
     */
    fun loadUrl() {
        urlToLoad?.let { webView.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Back walks back through the pages first, then leaves.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
