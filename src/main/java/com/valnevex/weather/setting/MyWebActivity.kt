/*
 * Shows one web page in a WebView: onCreate takes the page address and the header text from the
 * launching intent's extras, and a tap anywhere on the title bar goes back.
 */
package com.valnevex.weather.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.ui.activity.BaseActivity
import com.lotus.words.horn.R

//网页：extra "url" 的页面，标题为 extra "title"
class MyWebActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_my_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.layout_title_bar).setOnClickListener { onBackPressed() }
        val webView = findViewById<WebView>(R.id.web_view)
        // With a WebViewClient set, links the page opens load inside this WebView instead of being
        // handed to another app.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
