/*
 * Defers a login attempt. When run, it passes the captured username and password to the login
 * activity's login method, so the call can be scheduled on a handler or thread with values fixed
 * at construction.
 */
package app.callback;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final String username;
    public final String password;

    @Override
    public final void run() {
        CommonLoginActivity instance = activity;
        String username = this.username;
        String password = this.password;
        instance.login(username, password);
    }

    public LoginRunnable(CommonLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }
}
