/*
 * Bundles a name, count, tracking and item into a Serializable object that is not a Realm object.
 */
package app.model

import java.io.Serializable

class Payload(
    var name: String? = null,
    var count: Int? = null,
    var tracking: Tracking? = null,
    var item: ShowcaseItem? = null
) : Serializable
