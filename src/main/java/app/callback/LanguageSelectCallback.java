/*
 * Receives item events for the language and currency screen. A name change replaces the activity's
 * selectedValue, and added items are ignored.
 */
package app.callback;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import app.model.ApiResult;
import app.model.ItemCallback;

public class LanguageSelectCallback implements ItemCallback {

    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageSelectCallback(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameChanged(String name) {
        activity.selectedValue = name;
    }

    @Override
    public void onItemAdded(ApiResult apiResult) {

    }
}
