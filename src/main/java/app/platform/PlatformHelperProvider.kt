package app.platform

import helpers.DefaultHelper
import helpers.HelperBase
import modernhelpers.ModernHelper
import providers.BaseProvider

public open class PlatformHelperProvider : BaseProvider() {

    override fun createHelper(): HelperBase {
        // Below Android 14 → legacy helper; an unknown SDK level falls through
        // to the modern helper.
        val sdk = SdkIntHolder.sdkVersion
        // For example, SDK 33 gives DefaultHelper, while 34, or null, gives ModernHelper.
        val pick = sdk != null && sdk < 34
        if (pick) return DefaultHelper()
        return ModernHelper()
    }

    /**
     * Reads `Build.VERSION.SDK_INT` reflectively once; [sdkVersion] is null when
     * it cannot be read or is not positive.
     */
    object SdkIntHolder {
        @JvmField
        val sdkVersion: Int? = runCatching {
            val c = Class.forName("android.os.Build\$VERSION")
            (c.getField("SDK_INT").get(null) as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }
}
