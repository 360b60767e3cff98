package providers

import helpers.DefaultHelper
import helpers.HelperBase

/** Hands out the random-number source for the platform; subclasses pick by platform version. */
open class BaseProvider {
    /** The source used when no platform-specific choice is made. */
    open fun createHelper(): HelperBase = DefaultHelper()
}
