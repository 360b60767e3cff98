package action;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import uievent.MenuClickEvent;

/**
 * Toolbar menu button. Kind 6 (main screen): opens the drawer, through the MenuClickEvent that
 * the main screen answers (it opens the drawer and records the menu view).
 */
public final class MenuClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public MenuClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                EventBus.getDefault().post(new MenuClickEvent());
        }
    }
}
