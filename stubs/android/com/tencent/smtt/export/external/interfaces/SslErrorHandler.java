// Stand-in for Tencent's X5 web view: see com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
