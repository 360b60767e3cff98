/*
 * Holds one process-wide nullable string that any code may reassign or clear.
 */
package app.model

object Defaults {
    var DEFAULT_VALUE: String? = ""
}
