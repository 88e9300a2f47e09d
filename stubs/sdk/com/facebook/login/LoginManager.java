/*
 * Stand-in for the Facebook login SDK's LoginManager (the rest of the SDK, CallbackManager,
 * FacebookCallback, AccessToken and LoginResult, is the real package). The real one logs in
 * through the Facebook app or Facebook's web login, which need Facebook's servers. Here the
 * Facebook account signed in on the device (an AccountManager account of the Facebook app's type)
 * logs in: it gets the token the account manager holds for the permissions, or a new one that it
 * then keeps. Without such an account the login is cancelled. The result reaches the registered
 * callback on the main thread, after the call returns, as the real login's does.
 */
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {

    /** The account type the Facebook app signs its user in with. */
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccountManager accounts = AccountManager.get(activity);
        Account[] signedIn = accounts.getAccountsByType(ACCOUNT_TYPE);
        AccessToken token = null;
        if (signedIn.length > 0) {
            String scope = TextUtils.join(",", permissions);
            String value = accounts.peekAuthToken(signedIn[0], scope);
            if (value == null) {
                value = UUID.randomUUID().toString();
                accounts.setAuthToken(signedIn[0], scope, value);
            }
            token = new AccessToken(value, activity.getPackageName(), signedIn[0].name, permissions, null,
                    AccessTokenSource.WEB_VIEW, null, null, null);
        }
        new Handler(Looper.getMainLooper()).post(new Result(callback, token));
    }

    private static final class Result implements Runnable {
        final FacebookCallback<LoginResult> callback;
        final AccessToken token;

        Result(FacebookCallback<LoginResult> callback, AccessToken token) {
            this.callback = callback;
            this.token = token;
        }

        @Override
        public void run() {
            if (callback == null) {
                return;
            }
            if (token == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), new HashSet<String>()));
            }
        }
    }
}
