// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, qqopensdk), which Maven Central does not serve.
package com.tencent.tauth;

/** An IUiListener with empty methods. */
public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
