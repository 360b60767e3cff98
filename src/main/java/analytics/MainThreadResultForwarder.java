/*
 * Forwards a translation result to the main thread. Its onResult wraps the flag, args, entries and
 * product list in a ProductJsonUpdateTask and posts it to the main looper. That task translates
 * the list and then calls the stored callback, so nothing is changed on the calling thread.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCallback;

// ========== RESULT FORWARDER ==========
public class MainThreadResultForwarder implements ResultCallback {

  public final ArrayList entries;
  public final List items;
  public final ResultCallback callback;

  public MainThreadResultForwarder(ArrayList entries, List items,
                            ResultCallback callback) {
    this.entries = entries;
    this.items = items;
    this.callback = callback;
  }

  @Override
  public void onResult(boolean success, @Nullable Object... args) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new ProductJsonUpdateTask(success, args, entries, items, callback));
  }
}
