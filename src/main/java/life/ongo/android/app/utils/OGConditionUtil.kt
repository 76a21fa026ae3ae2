package life.ongo.android.app.utils

import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.models.api.session.OGElementCondition
import life.ongo.android.app.repositories.OGTrackVariableRepository

/**
 * Checks session conditions against the track's variables.
 */
class OGConditionUtil(private val trackVariableRepository: OGTrackVariableRepository) {

    /**
     * The elements that are played: those whose conditions all hold for the variables answered in
     * this run of the session ([answers]), over the variables kept for the track [trackId].
     */
    suspend fun evaluate(elements: List<OGElement>, trackId: String?, answers: Map<String, Any>): List<OGElement> {
        val variables = trackId?.let { trackVariableRepository.getVariables(it) }.orEmpty() + answers
        return elements.filter { element -> element.conditions.orEmpty().all { isMet(it, variables[it.variable]) } }
    }

    /**
     * Whether [condition] holds for the variable's [value]. An unanswered variable meets no
     * condition, nor does an unknown operator.
     */
    fun isMet(condition: OGElementCondition, value: Any?): Boolean {
        if (value == null) return false
        val number = (value as? Number)?.toDouble() ?: value.toString().toDoubleOrNull()
        val expected = condition.value?.toDoubleOrNull()
        val order = if (number != null && expected != null) number.compareTo(expected)
            else value.toString().compareTo(condition.value ?: "")
        return when (condition.operator) {
            "eq" -> order == 0
            "ne" -> order != 0
            "gt" -> order > 0
            "gte" -> order >= 0
            "lt" -> order < 0
            "lte" -> order <= 0
            else -> false
        }
    }
}
