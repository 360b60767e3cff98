/*
 * Completes one of two pending results, chosen by kind. Kind 0 updates a product review in a
 * review list and redraws the list. Any other kind handles the end of an initial-config load. On
 * success it stores the config on the application, builds a ContactItem from e(), optionally sends
 * it for translation, and passes it to an InitialDataResultCallback that wraps the caller's
 * callback. On failure it reports an error through ProductRepository. The target, flag and
 * argument must have the types each kind casts them to.
 */
package app.handlers;

import android.os.Handler;

import analytics.FillObjectCallback;
import analytics.JsonListLoadCallback;
import analytics.ContactTranslationCallback;
import analytics.PageMapper;
import analytics.SetResultRunnable;
import analytics.WeglotUtils;

import app.model.AppPlugin;
import app.model.ContactItem;
import app.network.InitialDataResultCallback;
import app.network.ProductRepository;
import app.translation.JsonEntry;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.SocialMediaDto;

import java.util.ArrayList;
import java.util.Objects;

public final class ConfigUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object argument;

    public ConfigUpdateRunnable(Object target, boolean flag, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ReviewListAdapter reviewListAdapter = (ReviewListAdapter) this.target;
                boolean z = this.flag;
                ProductReview productReview = (ProductReview) this.argument;
                Objects.requireNonNull(reviewListAdapter);
                // The flag picks which of the review's two setters runs. Each is given its paired
                // getter's value plus one, and the list is redrawn either way.
                if (z) {
                    productReview.m(productReview.k() + 1L);
                } else {
                    productReview.l(productReview.j() + 1L);
                }

                reviewListAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                ProductRepository.InitialDataCallback callback = (ProductRepository.InitialDataCallback) this.target;
                boolean success = this.flag;
                InitialDataConfigDto initialDataConfigDto = (InitialDataConfigDto) this.argument;
                Objects.requireNonNull(callback);
                if (success) {
                    // The config is stored before any contact work, so it stays set even if
                    // translation later fails.
                    BelritoApplication.instance.initialConfig = initialDataConfigDto.b();
                    if (initialDataConfigDto.e() != null) {
                        SocialMediaDto socialMedia = initialDataConfigDto.e();
                        ContactItem contactItem = new ContactItem();
                        // The contact row built here always gets rowId 1.
                        contactItem.rowId = 1;
                        // A slot is filled only when its entry and that entry's b() are non-null
                        // and b() is not "APPLE_BUSINESS". Otherwise the slot stays unset. The
                        // first slot is mapped with 1 and the second with 2.
                        if (socialMedia.a() != null && socialMedia.a().b() != null && !socialMedia.a().b().equals("APPLE_BUSINESS")) {
                            contactItem.primaryItem = PageMapper.mapContact(socialMedia.a(), 1);
                        }
                        if (socialMedia.b() != null && socialMedia.b().b() != null && !socialMedia.b().b().toString().equals("APPLE_BUSINESS")) {
                            contactItem.secondaryItem = PageMapper.mapContact(socialMedia.b(), 2);
                        }
                        io.realm.Realm.getDefaultInstance().close();
                        // Every path below ends in resultCallback, which reports to the caller's
                        // callback.
                        InitialDataResultCallback resultCallback = new InitialDataResultCallback(callback);
                        try {
                            // With translation on, the plugin checks pick the request. One path
                            // posts the collected entries to the langshop host's /translate path,
                            // the other sends them as a batch to buildTranslateUrl(). Each path
                            // gives its response callback the entries, contactItem and
                            // translationCallback.
                            if (WeglotUtils.isWeglotEnabled()) {
                                ContactTranslationCallback translationCallback = new ContactTranslationCallback(resultCallback, contactItem);
                                if (AppPlugin.isLangshopEnabled()) {
                                    ArrayList<JsonEntry> entries = WeglotUtils.collectTranslatables(contactItem);
                                    WeglotUtils.sendTranslationRequest(app.network.ServiceHosts.langshop + "/translate", entries, new JsonListLoadCallback(entries, contactItem, translationCallback));
                                } else if (AppPlugin.isWeglotEnabled()) {
                                    ArrayList<JsonEntry> entries = WeglotUtils.collectTranslatables(contactItem);
                                    WeglotUtils.sendTranslationBatch(WeglotUtils.buildTranslateUrl(), entries, new FillObjectCallback(entries, contactItem, translationCallback));
                                } else {
                                    // Translation is on but neither plugin is enabled, so
                                    // translationCallback is called at once with false.
                                    translationCallback.onResult(false);
                                }
                            } else {
                                // Without translation, the result is posted through a Handler on
                                // the current thread's looper, so it is delivered after run()
                                // returns.
                                new Handler().post(new SetResultRunnable(contactItem, resultCallback));
                            }
                        } catch (Exception e) {
                            // Any exception while collecting or sending ends the load with a false
                            // result and an empty argument array.
                            resultCallback.onResult(false, new Object[0]);
                            e.printStackTrace();
                        }
                    } else {
                        // When e() is null, the contact step is skipped and the repository is told
                        // directly that the config has loaded.
                        ProductRepository.notifyConfigLoaded(callback.repository);
                    }
                } else {
                    // An unsuccessful load is reported to the repository with a new, message-less
                    // Exception.
                    ProductRepository.notifyFailure(callback.repository, new Exception(), 0);
                }
                return;
            }
        }
    }
}
