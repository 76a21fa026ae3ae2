package life.ongo.android.app.models.api.session

import java.io.Serializable

/**
 * When an element is played: the session variable (or the track variable of the same name) compared
 * with value by operator ("eq", "ne", "gt", "gte", "lt", "lte"). Numbers compare as numbers, other
 * values as text, so a yes/no answer compares with "true" or "false".
 */
class OGElementCondition(
    var variable: String? = null,
    var operator: String? = null,
    var value: String? = null,
) : Serializable
