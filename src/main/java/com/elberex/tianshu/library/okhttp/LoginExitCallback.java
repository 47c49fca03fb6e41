/*
 * Callback interface with one method, loginInvalid, for implementers to react to.
 */
package com.elberex.tianshu.library.okhttp;

public interface LoginExitCallback {
    void loginInvalid();
}
