/*
 * Converts OGHomeCardLink to and from JSON objects made of an items list, an item count,
 * timestamps and sync flags. The constructor resolves six adapters from Moshi, one of them for a
 * List of OGHomeLink. fromJson splits the keys into two kinds. createdAt, _id and updatedAt may
 * not be JSON null and are applied through setters, while the other six are optional and tracked
 * with presence flags. toJson writes all nine keys back under their JSON names, including "_id"
 * for objectId.
 */
package life.ongo.android.app.models.api.home;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.EmptySet;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import org.threeten.bp.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class OGHomeCardLinkJsonAdapter extends JsonAdapter<OGHomeCardLink> {

    public final JsonReader.Options options;

    /**
     * stringAdapter and zonedDateTimeAdapter feed the three keys that reject null in fromJson.
     * nullableZonedDateTimeAdapter has the same type but is used for syncTime, which accepts null.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<ZonedDateTime> zonedDateTimeAdapter;
    public final JsonAdapter<ZonedDateTime> nullableZonedDateTimeAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<List<OGHomeLink>> nullableListOfOGHomeLinkAdapter;

    public OGHomeCardLinkJsonAdapter(Moshi moshi) {
        if (moshi == null) {
            Intrinsics.checkNotNullParameter(moshi, "moshi");
            throw null;
        }

        // selectName returns the index of a name in this list, 0 to 8, and fromJson's switch
        // relies on it. For example, "_id" is index 5 and is read into objectId.
        JsonReader.Options options = JsonReader.Options.of("items", "itemCount", "createdAt", "deleted", "hidden", "_id", "syncTime",
                        "synchronized", "updatedAt");
        Intrinsics.checkExpressionValueIsNotNull(options, "JsonReader.Options.of(\"i…nchronized\", \"updatedAt\")");
        this.options = options;

        // The parameterized List<OGHomeLink> type makes Moshi decode each array element with
        // whatever adapter it has for OGHomeLink.
        JsonAdapter<List<OGHomeLink>> adapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{OGHomeLink.class}), EmptySet.INSTANCE, "items");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Types.newP…     emptySet(), \"items\")");
        this.nullableListOfOGHomeLinkAdapter = adapter;

        JsonAdapter<Integer> adapter1 = moshi.adapter(Integer.class, EmptySet.INSTANCE, "itemCount");
        Intrinsics.checkExpressionValueIsNotNull(adapter1, "moshi.adapter(Int::class… emptySet(), \"itemCount\")");
        this.nullableIntAdapter = adapter1;

        JsonAdapter<ZonedDateTime> adapter2 = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "createdAt");
        Intrinsics.checkExpressionValueIsNotNull(adapter2, "moshi.adapter(ZonedDateT… emptySet(), \"createdAt\")");
        this.zonedDateTimeAdapter = adapter2;

        JsonAdapter<Boolean> adapter3 = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "deleted");
        Intrinsics.checkExpressionValueIsNotNull(adapter3, "moshi.adapter(Boolean::c…e, emptySet(), \"deleted\")");
        this.nullableBooleanAdapter = adapter3;

        JsonAdapter<String> adapter4 = moshi.adapter(String.class, EmptySet.INSTANCE, "objectId");
        Intrinsics.checkExpressionValueIsNotNull(adapter4, "moshi.adapter(String::cl…ySet(),\n      \"objectId\")");
        this.stringAdapter = adapter4;

        JsonAdapter<ZonedDateTime> adapter5 = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "syncTime");
        Intrinsics.checkExpressionValueIsNotNull(adapter5, "moshi.adapter(ZonedDateT…, emptySet(), \"syncTime\")");
        this.nullableZonedDateTimeAdapter = adapter5;
    }


    @Override
    public String toString() {
        String className = "GeneratedJsonAdapter(OGHomeCardLink)";
        Intrinsics.checkExpressionValueIsNotNull(className, "StringBuilder(capacity).…builderAction).toString()");
        return className;
    }

    @Override
    public OGHomeCardLink fromJson(JsonReader reader) throws IOException {
        if (reader == null) {
            Intrinsics.checkNotNullParameter(reader, "reader");
            throw null;
        } else {
            reader.beginObject();
            List<OGHomeLink> items = null;
            int itemsSet = 0;
            Integer itemCount = null;
            int itemCountSet = 0;
            // The three required keys have no presence flag. A null local after the loop can only
            // mean the key was absent, because an explicit null throws during the loop.
            ZonedDateTime createdAt = null;
            Boolean deleted = null;
            int deletedSet = 0;
            Boolean hidden = null;
            int hiddenSet = 0;
            String objectId = null;
            ZonedDateTime syncTime = null;
            int syncTimeSet = 0;
            Boolean synchronized_ = null;
            int synchronizedSet = 0;
            ZonedDateTime updatedAt = null;
            while(reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown keys are skipped together with their values. A duplicate known key
                    // is read again and overwrites the earlier one.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        items = nullableListOfOGHomeLinkAdapter.fromJson(reader);
                        itemsSet = 1;
                        break;
                    case 1:
                        itemCount = nullableIntAdapter.fromJson(reader);
                        itemCountSet = 1;
                        break;
                    case 2:
                        createdAt = zonedDateTimeAdapter.fromJson(reader);
                        // Util.unexpectedNull builds the error from both the property name and the
                        // JSON name. Here they are the same, but for _id they differ ("objectId"
                        // and "_id").
                        if (createdAt == null) {
                            JsonDataException e = Util.unexpectedNull("createdAt", "createdAt", reader);
                            Intrinsics.checkExpressionValueIsNotNull((Object) e, "Util.unexpectedNull(\"cre…At\", \"createdAt\", reader)");
                            throw e;
                        }
                        break;
                    case 3:
                        deleted = nullableBooleanAdapter.fromJson(reader);
                        deletedSet = 1;
                        break;
                    case 4:
                        hidden = nullableBooleanAdapter.fromJson(reader);
                        hiddenSet = 1;
                        break;
                    case 5:
                        objectId = stringAdapter.fromJson(reader);
                        if (objectId == null) {
                            JsonDataException e = Util.unexpectedNull("objectId", "_id", reader);
                            Intrinsics.checkExpressionValueIsNotNull((Object) e, "Util.unexpectedNull(\"obj…           \"_id\", reader)");
                            throw e;
                        }
                        break;
                    case 6:
                        syncTime = nullableZonedDateTimeAdapter.fromJson(reader);
                        syncTimeSet = 1;
                        break;
                    case 7:
                        // The JSON key "synchronized" goes into synchronized_ because synchronized
                        // is a reserved word in Java.
                        synchronized_ = nullableBooleanAdapter.fromJson(reader);
                        synchronizedSet = 1;
                        break;
                    case 8:
                        updatedAt = zonedDateTimeAdapter.fromJson(reader);
                        if (updatedAt == null) {
                            JsonDataException e = Util.unexpectedNull("updatedAt", "updatedAt", reader);
                            Intrinsics.checkExpressionValueIsNotNull((Object) e, "Util.unexpectedNull(\"upd…At\", \"updatedAt\", reader)");
                            throw e;
                        }
                        break;
                }
            }

            reader.endObject();
            // The instance is built with its no-argument constructor, and each field then takes
            // the parsed value or keeps its own.
            OGHomeCardLink instance = new OGHomeCardLink();
            instance.items = itemsSet != 0 ? items : instance.items;
            instance.itemCount = itemCountSet != 0 ? itemCount : instance.itemCount;
            // When createdAt, _id or updatedAt was absent, the setter receives the instance's
            // current field, so it is still called with that value. Example: {"_id":"x"} calls
            // setObjectId("x") and calls setCreatedAt and setUpdatedAt with the existing values.
            instance.setCreatedAt(createdAt != null ? createdAt : instance.createdAt);
            instance.deleted = deletedSet != 0 ? deleted : instance.deleted;
            instance.hidden = hiddenSet != 0 ? hidden : instance.hidden;
            instance.setObjectId(objectId != null ? objectId : instance.objectId);
            instance.syncTime = syncTimeSet != 0 ? syncTime : instance.syncTime;
            instance.synchronized_ = synchronizedSet != 0 ? synchronized_ : instance.synchronized_;
            instance.setUpdatedAt(updatedAt != null ? updatedAt : instance.updatedAt);
            return instance;
        }
    }

    @Override
    public void toJson(JsonWriter writer, OGHomeCardLink value) throws IOException {
        if (writer != null) {
            if (value == null) {
                // A null value throws instead of being written as JSON null.
                throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
            } else {
                writer.beginObject();
                writer.name("items");
                nullableListOfOGHomeLinkAdapter.toJson(writer, value.items);
                writer.name("itemCount");
                nullableIntAdapter.toJson(writer, value.itemCount);
                writer.name("createdAt");
                // The same zonedDateTimeAdapter writes both createdAt and updatedAt. The null
                // check applies only when reading, so writing passes the fields unchecked.
                zonedDateTimeAdapter.toJson(writer, value.createdAt);
                writer.name("deleted");
                nullableBooleanAdapter.toJson(writer, value.deleted);
                writer.name("hidden");
                nullableBooleanAdapter.toJson(writer, value.hidden);
                writer.name("_id");
                stringAdapter.toJson(writer, value.objectId);
                writer.name("syncTime");
                nullableZonedDateTimeAdapter.toJson(writer, value.syncTime);
                writer.name("synchronized");
                nullableBooleanAdapter.toJson(writer, value.synchronized_);
                writer.name("updatedAt");
                zonedDateTimeAdapter.toJson(writer, value.updatedAt);
                writer.endObject();
            }
        } else {
            // A null writer fails the Kotlin parameter check before any output is produced.
            Intrinsics.checkNotNullParameter(writer, "writer");
            throw null;
        }
    }
}
