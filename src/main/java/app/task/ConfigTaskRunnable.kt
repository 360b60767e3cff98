/*
 * Runs one of six small jobs chosen by kind. Each job gets its inputs by casting the untyped
 * receiver and argument fields, so the caller must pair each kind with the matching types. Kind 0
 * sends an indexing request only when the tree's hash is new. Kind 1 copies a shipping address
 * into a fragment's form. Kind 2 shows a warning dialog, kind 3 reports a login error message
 * through a callback, and kind 4 saves a config. Any other kind stores a showcase list and reports
 * success.
 */
package app.task

import analytics.AppDialogs
import analytics.RealmHelper
import android.text.Html
import app.model.CountryAddressConfig
import app.model.Defaults
import app.model.Showcase
import app.network.ConfigRepository
import app.network.ResultCallback
import com.belrito.R
import shop.BasketModels
import shop.LoginResult
import com.facebook.AccessToken
import com.belrito.base.fragment.CommonShippingFragment
import util.Hashing
import io.swagger.client.model.InitialDataConfigDto
import safety.SafeRunner
import sdk.FacebookSdkHelper
import java.util.Locale

class ConfigTaskRunnable(
    val receiver: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch first casts receiver and argument to the types it needs, so a wrong pairing
        // for the kind fails with ClassCastException before any other work in that branch.
        when (kind) {
            0 -> {
                val tree = receiver as String
                val owner = argument as IndexingHelper
                // Returns early, before any hashing, while SafeRunner reports IndexingHelper as
                // disabled.
                if (SafeRunner.isDisabled(IndexingHelper::class.java)) return
                try {
                    val hash = Hashing.hash(tree)
                    val accessToken = AccessToken.getCurrentAccessToken()
                    // A request is sent when hashing yields null or a hash that differs from
                    // owner.lastTree, so an unchanged tree is skipped; the new hash is passed to
                    // index along with the request.
                    if (hash == null || hash != owner.lastTree) {
                        owner.index(
                            IndexingHelper.Request.build(
                                tree,
                                accessToken,
                                FacebookSdkHelper.getApplicationId(),
                                "app_indexing"
                            ),
                            hash
                        )
                    }
                } catch (error: Throwable) {
                    // Any Throwable from hashing, the token lookup or the request build is logged
                    // against IndexingHelper instead of leaving run.
                    SafeRunner.logError(error, IndexingHelper::class.java)
                }
            }
            1 -> {
                val owner = receiver as CommonShippingFragment
                val address = argument as BasketModels.AddressInput
                // Each field is written only when the address has a value for it, so null parts
                // leave the form's current text in place.
                if (address.firstName != null) {
                    owner.firstNameEditText.setText(address.firstName)
                }
                if (address.lastName != null) {
                    owner.lastNameEditText.setText(address.lastName)
                }
                if (address.address1 != null) {
                    owner.addressEditText.setText(address.address1)
                }
                if (address.address2 != null) {
                    owner.address2EditText.setText(address.address2)
                }
                // The country is applied only when both name and code are present, although only
                // the code is used below.
                if (address.country != null && address.countryCode != null) {
                    val cityLine = address.countryCode.toString()
                    owner.countryCode = cityLine
                    // The code is also stored in the shared Defaults.DEFAULT_VALUE, so later
                    // readers of that field see this address's country.
                    Defaults.DEFAULT_VALUE = cityLine
                    owner.countryCodePicker.setDefaultCountryUsingNameCode(cityLine)
                    // The displayed name is read back from the picker after the code is set, not
                    // taken from address.country.
                    owner.countryName = owner.countryCodePicker.getDefaultCountryName()
                    // The address config gets the stored code with each dotted capital İ replaced
                    // by a plain I, so a code read as "İT" becomes "IT".
                    owner.setAddressConfig(
                        CountryAddressConfig(
                            owner.context,
                            owner.countryCode.replace("İ", "I")
                        )
                    )
                    owner.countryText.setText(owner.countryName)
                }
                if (address.city != null) {
                    owner.cityEditText.setText(address.city)
                }
                if (address.phone != null) {
                    owner.phoneEditText.setInputType(8192)
                    owner.phoneEditText.setText(address.phone)
                }
                if (address.zip != null) {
                    owner.zipEditText.setText(address.zip)
                }
                if (address.province != null) {
                    owner.stateEditText.setText(address.province)
                }
            }
            2 -> {
                val owner = receiver as CommonShippingFragment
                // A null or empty array falls back to the generic error string; otherwise only the
                // first element is shown.
                val messages = argument as Array<Any?>?
                AppDialogs(owner.context).showIconAlert(
                    R.drawable.warning_icon,
                    owner.getString(R.string.alert_title_warning).uppercase(Locale.getDefault()),
                    if (messages == null || messages.size <= 0) {
                        owner.getString(R.string.ann_error_has_occured)
                    } else {
                        messages[0] as String?
                    },
                    owner.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    com.appsflyer.internal.b_2(owner, 2),
                    false
                )
            }
            3 -> {
                val callback = receiver as ResultCallback
                val result = argument as LoginResult
                // The result is cast to LoginSuccess and the first error's message is taken; that
                // HTML is reduced to plain text and reported with a false flag.
                val message = (result as LoginResult.LoginSuccess).response.errors[0].message
                callback.onResult(false, Html.fromHtml(message).toString())
            }
            4 -> {
                val owner = receiver as ConfigRepository
                val config = argument as InitialDataConfigDto
                // Persists the initial config through the repository's configStore.
                owner.configStore.save(config)
            }
            else -> {
                val result = receiver as List<Showcase>
                val callback = argument as ResultCallback
                // Showcases are saved before the callback fires, so it reports true only after
                // saveShowcases has returned.
                RealmHelper.saveShowcases(result)
                callback.onResult(true, result)
            }
        }
    }
}
