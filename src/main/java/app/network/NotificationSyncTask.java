/*
 * Converts one page of notification DTOs into Realm NotificationModel objects and hands them to a
 * ResultCallback, together with the next page number and whether more pages may follow. Each DTO
 * field is copied only when present. An untyped extra-data map is flattened into NameEntry objects
 * whose values are plain strings or JSON text. The callback is invoked at most once per run, and
 * not at all when the DTO is null.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.realm.RealmList;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.List;

import app.model.NameEntry;
import model.NotificationModel;

public final class NotificationSyncTask implements Runnable {
    public final NotificationListPaginatedDto paginatedDto;
    public final ResultCallback listener;
    public final int page;

    public NotificationSyncTask(NotificationListPaginatedDto notificationListPaginatedDto, ResultCallback checkoutCallback, int page) {
        this.paginatedDto = notificationListPaginatedDto;
        this.listener = checkoutCallback;
        this.page = page;
    }

    @Override
    public final void run() {
        NotificationListPaginatedDto notificationListPaginatedDto = this.paginatedDto;
        ResultCallback checkoutCallback = this.listener;
        int page = this.page;
        if (notificationListPaginatedDto != null) {
            List<NotificationListResult> items = notificationListPaginatedDto.a();
            RealmList<NotificationModel> notificationsList = new RealmList<>();
            for (NotificationListResult item : items) {
                NotificationModel notification = new NotificationModel();

                // Skipping null fields leaves whatever default NotificationModel has, instead of
                // overwriting it with null.
                if (item.f() != null) notification.setId(item.f());

                if (item.c() != null) notification.setMessage(item.c());

                if (item.e() != null) notification.setTitle(item.e());

                if (item.d() != null) notification.setUrl(item.d());

                if (item.b() != null) notification.setType(item.b());

                if (item.a() != null) {
                    RealmList<NameEntry> nameEntries = new RealmList<>();

                    try {
                        // Gson turns untyped JSON objects into LinkedTreeMap. If a() holds any
                        // other type, this cast fails, the exception is swallowed and the
                        // notification gets an empty entries list.
                        LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) item.a();
                        for (String key : data.keySet()) {
                            NameEntry nameEntry = new NameEntry();
                            // keys may carry a byte order mark
                            nameEntry.z(key.replace("\ufeff", ""));
                            // Strings are stored as they are, while other values are serialized
                            // back to JSON; for example, a number read as 3.0 becomes "3.0" and a
                            // nested map {a=1.0} becomes {"a":1.0}.
                            if (data.get(key) instanceof String) {
                                nameEntry.w(String.valueOf(data.get(key)));
                            } else {
                                String jsonString = new Gson().toJson(data.get(key));
                                nameEntry.w(jsonString);
                            }
                            nameEntries.add(nameEntry);
                        }
                    } catch (ClassCastException e) {}

                    notification.setEntries(nameEntries);
                }

                notificationsList.add(notification);
            }

            // hasMore is true only for exactly 10 models, so 10 gives true and 7 gives false; the
            // listener also gets page + 1, so page 2 reports 3.
            boolean hasMore = notificationsList.size() == 10;
            checkoutCallback.onResult(true, page + 1, notificationsList, hasMore);
        }
    }
}
