package app.callback;

import app.event.SearchFilterEvent;
import tf.c_2;

public final class PostSearchEventRunnable implements Runnable {
    public static final PostSearchEventRunnable INSTANCE = new PostSearchEventRunnable();

    @Override
    public final void run() {
        c_2.b().f(new SearchFilterEvent());
    }
}
