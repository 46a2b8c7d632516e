// Stand-in for Tencent's X5 web view: see com.tencent.smtt.sdk.WebView. The app reads nothing of it.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
