package com.belrito.base.activity;

/**
 * The address book opened from the account could not take the chosen address: the screen
 * closes and the account page shows again.
 */
public final class AccountReturnRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public AccountReturnRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
