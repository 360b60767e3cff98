package com.belrito.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.model.ApiResult;

/** The language and currency choosers hand the choice back to the main screen (request 900). */
@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {
    private final ApiResult usd = currency("USD");
    private final ApiResult eur = currency("EUR");

    static ApiResult currency(String code) {
        ApiResult currency = new ApiResult();
        currency.code = code;
        return currency;
    }

    @Before
    public void storeOffersTwoLanguagesAndCurrencies() {
        BelritoApplication.instance.languageCodes = Arrays.asList("en", "fr");
        BelritoApplication.instance.currencies = Arrays.asList(usd, eur);
        BelritoApplication.instance.currency = usd;
        BelritoApplication.instance.setLanguageCode("en");
    }

    static void tapRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
    }

    @Test
    public void theChosenLanguageOrCurrencyGoesBackToTheMainScreen() {
        CommonChooseLanguageAndCurrencyActivity chooser =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        tapRow(chooser, 1);
        chooser.findViewById(R.id.applyBtn).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("fr", shadowOf(chooser).getResultIntent().getStringExtra("languageCode"));

        chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        chooser.findViewById(R.id.currencyTabTv).performClick();
        tapRow(chooser, 1);
        chooser.findViewById(R.id.applyBtn).performClick();
        assertEquals("EUR", ((ApiResult) shadowOf(chooser).getResultIntent().getSerializableExtra("currencyCode")).code);

        CommonChooseCurrencyActivity currencies = Robolectric.buildActivity(CommonChooseCurrencyActivity.class).setup().get();
        tapRow(currencies, 0);
        currencies.findViewById(R.id.applyBtn).performClick();
        assertTrue(currencies.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(currencies).getResultCode());
    }
}
