// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, qqopensdk), which Maven Central does not serve.
package com.tencent.tauth;

/** Receives the outcome of a QQ call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
