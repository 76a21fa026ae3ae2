/*
 * Tests OGConditionUtil, built over the track variable repository taken from the app's dependency
 * graph. The first test checks single conditions against an answer. The second sets a track
 * variable and checks which elements evaluate keeps for a track and a run's answers.
 */
package life.ongo.android.app.utils

import app.di.AppComponent
import kotlinx.coroutines.runBlocking
import life.ongo.android.app.OGApplication
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.models.api.session.OGElementCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OGConditionUtilTest {
    private fun util(): OGConditionUtil {
        RuntimeEnvironment.getApplication()
        // The application must exist before ogComponent is read, hence the getApplication call
        // first.
        return OGConditionUtil((OGApplication.ogComponent as AppComponent).trackVariableRepositoryProvider.get())
    }

    @Test
    fun numbersCompareAsNumbersOtherValuesAsTextAndUnansweredOrUnknownNeverHold() {
        val util = util()
        fun met(operator: String, value: String, answer: Any?) = util.isMet(OGElementCondition("v", operator, value), answer)
        // Compared as numbers, 10 exceeds 9, even though as text "10" sorts before "9".
        assertTrue(met("gt", "9", "10"))
        assertTrue(met("lte", "2", 2.0))
        assertFalse(met("lt", "2", 2.0))
        assertTrue(met("eq", "true", true))
        assertTrue(met("ne", "true", false))
        // Values that are not numbers compare as text, and "c" is at least "b".
        assertTrue(met("gte", "b", "c"))
        // A null answer and an unknown operator both give false.
        assertFalse(met("eq", "true", null))
        assertFalse(met("between", "1", 1.0))
    }

    @Test
    fun anElementIsPlayedWhenAllItsConditionsHoldOverTheTracksVariablesAndTheRunsAnswers() = runBlocking {
        val util = util()
        (OGApplication.ogComponent as AppComponent).trackVariableRepositoryProvider.get().setVariable("track", "level", "2")
        fun element(id: String, vararg conditions: OGElementCondition) = OGElement().apply {
            objectId = id
            this.conditions = conditions.toList()
        }
        val elements = listOf(
            element("always"),
            element("advanced", OGElementCondition("level", "gte", "2")),
            element("easy", OGElementCondition("level", "lt", "2")),
            element("happy", OGElementCondition("level", "lt", "2"), OGElementCondition("mood", "eq", "good"))
        )
        // With no answers, level comes from the track variable, 2: advanced holds, while easy and
        // happy do not.
        assertEquals(listOf("always", "advanced"), util.evaluate(elements, "track", emptyMap()).map { it.objectId })
        // This run's answers come before the track's variables
        assertEquals(listOf("always", "easy", "happy"), util.evaluate(elements, "track", mapOf("level" to 1.0, "mood" to "good")).map { it.objectId })
        // A track with no level variable keeps only the element that has no conditions.
        assertEquals(listOf("always"), util.evaluate(elements, "other-track", emptyMap()).map { it.objectId })
    }
}
