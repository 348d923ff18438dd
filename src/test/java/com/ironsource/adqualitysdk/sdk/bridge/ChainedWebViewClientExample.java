package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: a ChainedWebViewClient on a WebView. Run it with
 * mvn -q test -Dtest=ChainedWebViewClientExample
 * Robolectric's WebView only records the URL it loads and calls no client, so this does the WebView's part:
 * it makes the calls that a WebView makes when a page loads and a link is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainedWebViewClientExample {

    @Test
    public void run() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewClient primary = new RecordingClient("  primary got", null, System.out::println);
        WebViewClient secondary = new RecordingClient("  secondary got", "https://ads.example/click", System.out::println);
        webView.setWebViewClient(new ChainedWebViewClient(primary, secondary));
        WebViewClient client = webView.getWebViewClient();

        String page = "https://app.example/";
        webView.loadUrl(page);
        System.out.println("page " + webView.getUrl() + " loads:");
        client.onPageStarted(webView, page, null);
        client.onPageFinished(webView, page);
        for (String link : new String[] {"https://ads.example/click", "https://app.example/news"}) {
            System.out.println("link " + link + " tapped:");
            System.out.println("chain answered " + client.shouldOverrideUrlLoading(webView, new UrlRequest(link)));
            System.out.println("chain answered " + client.shouldOverrideUrlLoading(webView, link));
        }
    }
}
