// Stand-in for Tencent's QQ sign-in SDK (com.tencent.tauth), a sign-in service that no registry here
// serves: only the members this app calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
