/*
 * Shows a mobile operator's web page inside a WebView, with a load progress bar and a banner ad.
 * Callers start it through startWithUrl, which puts the operator's url and name into the intent;
 * onCreate reads them back to load the page and set the action bar title. The chrome client feeds
 * load progress to the bar, while the web view client shows and resets the bar when a page starts
 * and hides it when the page finishes. Back presses walk the WebView history before leaving the
 * screen.
 */
package com.ralnelin.maptenna.israelanttennamapping.virtuals

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.ralnelin.maptenna.israelanttennamapping.R
import com.ralnelin.maptenna.israelanttennamapping.utils.AdsProvider
import com.google.android.gms.ads.AdView

class MVNOWebviewActivity : AppCompatActivity() {

    private var mAdView: AdView? = null

    companion object {
        /**
         * The "url" and "mvno" keys set here must match the keys read in onCreate, or the page and
         * title come out empty.
         */
        fun startWithUrl(context: Context, virtualOperator: VirtualOperator) {
            val intent = Intent(context, MVNOWebviewActivity::class.java)
            intent.putExtra("url", virtualOperator.url)
            intent.putExtra("mvno", virtualOperator.name)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // extras is null when the intent carries no extras, so every read below goes through a
        // safe call.
        val extras = intent.extras
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            // Set the action bar back button to look like an up button
            setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowHomeEnabled(true)
            title = extras?.getString("mvno")
        }

        loadAds()

        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.webView).loadUrl(extras?.getString("url"))

        // This replaces the plain WebChromeClient set above, so only this one receives progress
        // callbacks.
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                findViewById<ProgressBar>(R.id.pageLoadProgressBar).progress = newProgress
            }
        }

        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                findViewById<ProgressBar>(R.id.pageLoadProgressBar).visibility = View.GONE
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                findViewById<ProgressBar>(R.id.pageLoadProgressBar).visibility = View.VISIBLE
                // Resetting to 0 stops a newly started page from showing the last page's final
                // value, such as 100.
                findViewById<ProgressBar>(R.id.pageLoadProgressBar).progress = 0
            }
        }
    }

    override fun onBackPressed() {
        // While the WebView has history, back moves to the previous page; only from the first page
        // does it fall through to closing the activity.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadAds() {
        mAdView = AdsProvider.getAdmobBanner(this)
        findViewById<LinearLayout>(R.id.banner_container).addView(mAdView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner along with the activity.
        mAdView?.destroy()
    }
}
