package app.callback;

import analytics.AppDialogs;

/**
 * A dialog action that leaves the screen that showed the dialog for the store's start screen.
 */
public final class ActionHolder {

    public final AppDialogs owner;

    public ActionHolder(AppDialogs owner) {
        this.owner = owner;
    }
}
