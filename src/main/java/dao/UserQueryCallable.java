/*
 * Loads a single user from a prepared Room query and returns it as an OGUser, or null when the
 * query yields no row. call resolves the index of every column by name, then fills a new OGUser
 * through its setters from the first row only. Text columns keep SQL NULL as null, numeric columns
 * are boxed so NULL stays distinct from zero, and integer flags become three-state Booleans. Date
 * columns are read as text and parsed by the database's converter. The cursor and the query are
 * both released when call finishes, whether it returns or throws.
 */
package dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import life.ongo.android.app.models.api.common.OGUser;

import androidx.room.util.CursorUtil;

public final class UserQueryCallable
  implements Callable<OGUser>
{
  /**
   * Provides the Room handle for DBUtil and the converter for every date column.
   */
  public final UserDatabase database;
  
  public final RoomSQLiteQuery query;
  
  public UserQueryCallable(UserDatabase database, RoomSQLiteQuery query)
  {
    this.database = database;
    this.query = query;
  }
  
  @Override
  public OGUser call()
    throws Exception
  {
    // Opens the cursor without copying it; the finally block below closes it.
    Cursor localCursor = DBUtil.query(database.__db, query, false);
    // Stays null unless a first row is read, and that null is what an empty result returns.
    OGUser localOGUser = null;
    try
    {
      // All indices are resolved once per call, before moveToFirst, and each name must match a
      // column of the query's result.
      int email = CursorUtil.getColumnIndex(localCursor, "email");
      int firstName = CursorUtil.getColumnIndex(localCursor, "firstName");
      int lastName = CursorUtil.getColumnIndex(localCursor, "lastName");
      int location = CursorUtil.getColumnIndex(localCursor, "location");
      int gender = CursorUtil.getColumnIndex(localCursor, "gender");
      int role = CursorUtil.getColumnIndex(localCursor, "role");
      int dateOfBirth = CursorUtil.getColumnIndex(localCursor, "dateOfBirth");
      int emailVerified = CursorUtil.getColumnIndex(localCursor, "emailVerified");
      int bioWeight = CursorUtil.getColumnIndex(localCursor, "bioWeight");
      int bioHeight = CursorUtil.getColumnIndex(localCursor, "bioHeight");
      int avatarUrl = CursorUtil.getColumnIndex(localCursor, "avatarUrl");
      int avatarOptimizedUrl = CursorUtil.getColumnIndex(localCursor, "avatarOptimizedUrl");
      int avatarThumbnailUrl = CursorUtil.getColumnIndex(localCursor, "avatarThumbnailUrl");
      int isPrivate = CursorUtil.getColumnIndex(localCursor, "isPrivate");
      int prefNotificationCommunityLike = CursorUtil.getColumnIndex(localCursor, "prefNotificationCommunityLike");
      int prefNotificationCommunityResponse = CursorUtil.getColumnIndex(localCursor, "prefNotificationCommunityResponse");
      int prefNotificationCommunityMutualResponse = CursorUtil.getColumnIndex(localCursor, "prefNotificationCommunityMutualResponse");
      int prefShareGoal = CursorUtil.getColumnIndex(localCursor, "prefShareGoal");
      int prefShareCommunityStats = CursorUtil.getColumnIndex(localCursor, "prefShareCommunityStats");
      int prefShareCommunityActivity = CursorUtil.getColumnIndex(localCursor, "prefShareCommunityActivity");
      int prefShareSessionActivity = CursorUtil.getColumnIndex(localCursor, "prefShareSessionActivity");
      int prefShareWorkoutActivity = CursorUtil.getColumnIndex(localCursor, "prefShareWorkoutActivity");
      int objectId = CursorUtil.getColumnIndex(localCursor, "objectId");
      int createdAt = CursorUtil.getColumnIndex(localCursor, "createdAt");
      int updatedAt = CursorUtil.getColumnIndex(localCursor, "updatedAt");
      int syncTime = CursorUtil.getColumnIndex(localCursor, "syncTime");
      int deleted = CursorUtil.getColumnIndex(localCursor, "deleted");
      int hidden = CursorUtil.getColumnIndex(localCursor, "hidden");
      // Only the first row is mapped; any further rows the query returns are ignored.
      if (localCursor.moveToFirst())
      {
        OGUser user = new OGUser();
        user.setEmail(localCursor.isNull(email) ? null : localCursor.getString(email));
        user.setFirstName(localCursor.isNull(firstName) ? null : localCursor.getString(firstName));
        user.setLastName(localCursor.isNull(lastName) ? null : localCursor.getString(lastName));
        user.setLocation(localCursor.isNull(location) ? null : localCursor.getString(location));
        user.setGender(localCursor.isNull(gender) ? null : localCursor.getString(gender));
        user.setRole(localCursor.isNull(role) ? null : localCursor.getString(role));
        String dateOfBirthValue = localCursor.isNull(dateOfBirth) ? null : localCursor.getString(dateOfBirth);
        // Date of birth is stored as text and parsed by the converter, which also receives null
        // when the column is NULL.
        user.setDateOfBirth(database.converter.toZonedDateTime(dateOfBirthValue));
        // Flags are read in two steps: first as a boxed Integer that keeps NULL, then as a
        // Boolean. A stored 1 gives TRUE, 0 gives FALSE and NULL gives null; any other nonzero
        // value, such as 2, also gives TRUE.
        Integer emailVerifiedValue = localCursor.isNull(emailVerified) ? null : Integer.valueOf(localCursor.getInt(emailVerified));
        user.setEmailVerified(emailVerifiedValue == null ? null : Boolean.valueOf(emailVerifiedValue.intValue() != 0));
        // Weight and height keep NULL as null instead of 0.0 by boxing only when a value is
        // present.
        user.setBioWeight(localCursor.isNull(bioWeight) ? null : Double.valueOf(localCursor.getDouble(bioWeight)));
        user.setBioHeight(localCursor.isNull(bioHeight) ? null : Double.valueOf(localCursor.getDouble(bioHeight)));
        user.setAvatarUrl(localCursor.isNull(avatarUrl) ? null : localCursor.getString(avatarUrl));
        user.setAvatarOptimizedUrl(localCursor.isNull(avatarOptimizedUrl) ? null : localCursor.getString(avatarOptimizedUrl));
        user.setAvatarThumbnailUrl(localCursor.isNull(avatarThumbnailUrl) ? null : localCursor.getString(avatarThumbnailUrl));
        Integer isPrivateValue = localCursor.isNull(isPrivate) ? null : Integer.valueOf(localCursor.getInt(isPrivate));
        // The isPrivate column is written through setPrivate and follows the same three-state
        // rule.
        user.setPrivate(isPrivateValue == null ? null : Boolean.valueOf(isPrivateValue.intValue() != 0));
        Integer prefNotificationCommunityLikeValue = localCursor.isNull(prefNotificationCommunityLike) ? null : Integer.valueOf(localCursor.getInt(prefNotificationCommunityLike));
        user.setPrefNotificationCommunityLike(prefNotificationCommunityLikeValue == null ? null : Boolean.valueOf(prefNotificationCommunityLikeValue.intValue() != 0));
        Integer prefNotificationCommunityResponseValue = localCursor.isNull(prefNotificationCommunityResponse) ? null : Integer.valueOf(localCursor.getInt(prefNotificationCommunityResponse));
        user.setPrefNotificationCommunityResponse(prefNotificationCommunityResponseValue == null ? null : Boolean.valueOf(prefNotificationCommunityResponseValue.intValue() != 0));
        Integer prefNotificationCommunityMutualResponseValue = localCursor.isNull(prefNotificationCommunityMutualResponse) ? null : Integer.valueOf(localCursor.getInt(prefNotificationCommunityMutualResponse));
        user.setPrefNotificationCommunityMutualResponse(prefNotificationCommunityMutualResponseValue == null ? null : Boolean.valueOf(prefNotificationCommunityMutualResponseValue.intValue() != 0));
        Integer prefShareGoalValue = localCursor.isNull(prefShareGoal) ? null : Integer.valueOf(localCursor.getInt(prefShareGoal));
        user.setPrefShareGoal(prefShareGoalValue == null ? null : Boolean.valueOf(prefShareGoalValue.intValue() != 0));
        Integer prefShareCommunityStatsValue = localCursor.isNull(prefShareCommunityStats) ? null : Integer.valueOf(localCursor.getInt(prefShareCommunityStats));
        user.setPrefShareCommunityStats(prefShareCommunityStatsValue == null ? null : Boolean.valueOf(prefShareCommunityStatsValue.intValue() != 0));
        Integer prefShareCommunityActivityValue = localCursor.isNull(prefShareCommunityActivity) ? null : Integer.valueOf(localCursor.getInt(prefShareCommunityActivity));
        user.setPrefShareCommunityActivity(prefShareCommunityActivityValue == null ? null : Boolean.valueOf(prefShareCommunityActivityValue.intValue() != 0));
        Integer prefShareSessionActivityValue = localCursor.isNull(prefShareSessionActivity) ? null : Integer.valueOf(localCursor.getInt(prefShareSessionActivity));
        user.setPrefShareSessionActivity(prefShareSessionActivityValue == null ? null : Boolean.valueOf(prefShareSessionActivityValue.intValue() != 0));
        Integer prefShareWorkoutActivityValue = localCursor.isNull(prefShareWorkoutActivity) ? null : Integer.valueOf(localCursor.getInt(prefShareWorkoutActivity));
        user.setPrefShareWorkoutActivity(prefShareWorkoutActivityValue == null ? null : Boolean.valueOf(prefShareWorkoutActivityValue.intValue() != 0));
        // objectId is a plain text column and passes through no converter.
        user.setObjectId(localCursor.isNull(objectId) ? null : localCursor.getString(objectId));
        String createdAtValue = localCursor.isNull(createdAt) ? null : localCursor.getString(createdAt);
        // createdAt, updatedAt and syncTime follow the same text-to-ZonedDateTime path as the date
        // of birth.
        user.setCreatedAt(database.converter.toZonedDateTime(createdAtValue));
        String updatedAtValue = localCursor.isNull(updatedAt) ? null : localCursor.getString(updatedAt);
        user.setUpdatedAt(database.converter.toZonedDateTime(updatedAtValue));
        String syncTimeValue = localCursor.isNull(syncTime) ? null : localCursor.getString(syncTime);
        user.setSyncTime(database.converter.toZonedDateTime(syncTimeValue));
        Integer deletedValue = localCursor.isNull(deleted) ? null : Integer.valueOf(localCursor.getInt(deleted));
        user.setDeleted(deletedValue == null ? null : Boolean.valueOf(deletedValue.intValue() != 0));
        // hidden uses the same three-state rule, written as an explicit if: NULL leaves hiddenBool
        // null, 0 sets it to false, and anything else sets it to true.
        Integer hiddenInt = localCursor.isNull(hidden) ? null : Integer.valueOf(localCursor.getInt(hidden));
        Boolean hiddenBool = null;
        if (hiddenInt != null) {
          hiddenBool = hiddenInt.intValue() != 0;
        }
        user.setHidden(hiddenBool);
        localOGUser = user;
      }
    }
    finally
    {
      localCursor.close();
      // The query is released here, after the cursor closes, so this callable's query serves a
      // single call.
      query.release();
    }
    // Returned only after the finally block has closed the cursor and released the query.
    return localOGUser;
  }
}
