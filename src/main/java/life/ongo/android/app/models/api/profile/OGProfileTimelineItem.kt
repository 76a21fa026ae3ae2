package life.ongo.android.app.models.api.profile

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.session.OGRunWorkoutData
import life.ongo.android.app.models.api.session.OGTrackComplete
import life.ongo.android.app.models.local.profile.OGProfileCommunityPost
import life.ongo.android.app.models.local.profile.OGProfileCommunityQuestion
import org.threeten.bp.ZonedDateTime

/**
 * One row of a profile timeline. type says which row it is and which of the fields below holds
 * its content.
 */
class OGProfileTimelineItem : OGObject() {
    var type: OGProfileTimelineType? = null
    var date: ZonedDateTime? = null
    var goal: String? = null
    var post: OGProfileCommunityPost? = null
    var question: OGProfileCommunityQuestion? = null
    var trackComplete: OGTrackComplete? = null
    var workoutData: OGRunWorkoutData? = null
}
