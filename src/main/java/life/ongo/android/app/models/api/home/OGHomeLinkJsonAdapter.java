package life.ongo.android.app.models.api.home;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZonedDateTime;

@Metadata(bv = {1, 0, 3}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0013\u001a\u00020\u00022\u0006\u0010\u0014\u001a\u00020\u0015H\u0016J\u001a\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u00192\b\u0010\u001a\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u001b\u001a\u00020\u0011H\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\u00110\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Llife/ongo/android/app/models/api/home/OGHomeLinkJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Llife/ongo/android/app/models/api/home/OGHomeLink;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableBooleanAdapter", "", "nullableIntAdapter", "", "nullableOGHomeCardLinkContentAdapter", "Llife/ongo/android/app/models/api/home/OGHomeCardLinkContent;", "nullableZonedDateTimeAdapter", "Lorg/threeten/bp/ZonedDateTime;", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "", "zonedDateTimeAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "app_whitelabelRelease"}, k = 1, mv = {1, 1, 16})
public final class OGHomeLinkJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<OGHomeCardLinkContent> nullableOGHomeCardLinkContentAdapter;
    public final JsonAdapter<ZonedDateTime> nullableZonedDateTimeAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<ZonedDateTime> zonedDateTimeAdapter;

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        OGHomeLink link = (OGHomeLink) value;
        if (writer == null) {
            Intrinsics.checkNotNullParameter(writer, "writer");
            throw null;
        }
        if (link != null) {
            writer.beginObject();
            writer.name("content");
            this.nullableOGHomeCardLinkContentAdapter.toJson(writer, link.content);
            writer.name("itemCount");
            this.nullableIntAdapter.toJson(writer, link.itemCount);
            writer.name("createdAt");
            this.zonedDateTimeAdapter.toJson(writer, link.createdAt);
            writer.name("deleted");
            this.nullableBooleanAdapter.toJson(writer, link.deleted);
            writer.name("hidden");
            this.nullableBooleanAdapter.toJson(writer, link.hidden);
            writer.name("_id");
            this.stringAdapter.toJson(writer, link.objectId);
            writer.name("syncTime");
            this.nullableZonedDateTimeAdapter.toJson(writer, link.syncTime);
            writer.name("synchronized");
            this.nullableBooleanAdapter.toJson(writer, link.synchronized_);
            writer.name("updatedAt");
            this.zonedDateTimeAdapter.toJson(writer, link.updatedAt);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        Intrinsics.checkExpressionValueIsNotNull("GeneratedJsonAdapter(OGHomeLink)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(OGHomeLink)";
    }

    public OGHomeLinkJsonAdapter(Moshi moshi) {
        if (moshi != null) {
            JsonReader.Options options = JsonReader.Options.of("content", "itemCount", "createdAt", "deleted", "hidden", "_id", "syncTime", "synchronized", "updatedAt");
            Intrinsics.checkExpressionValueIsNotNull((Object) options, "JsonReader.Options.of(\"c\u2026nchronized\", \"updatedAt\")");
            this.options = options;
            JsonAdapter<OGHomeCardLinkContent> contentAdapter = moshi.adapter(OGHomeCardLinkContent.class, EmptySet.INSTANCE, "content");
            Intrinsics.checkExpressionValueIsNotNull((Object) contentAdapter, "moshi.adapter(OGHomeCard\u2026a, emptySet(), \"content\")");
            this.nullableOGHomeCardLinkContentAdapter = contentAdapter;
            JsonAdapter<Integer> itemCountAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "itemCount");
            Intrinsics.checkExpressionValueIsNotNull((Object) itemCountAdapter, "moshi.adapter(Int::class\u2026 emptySet(), \"itemCount\")");
            this.nullableIntAdapter = itemCountAdapter;
            JsonAdapter<ZonedDateTime> createdAtAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "createdAt");
            Intrinsics.checkExpressionValueIsNotNull((Object) createdAtAdapter, "moshi.adapter(ZonedDateT\u2026 emptySet(), \"createdAt\")");
            this.zonedDateTimeAdapter = createdAtAdapter;
            JsonAdapter<Boolean> deletedAdapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "deleted");
            Intrinsics.checkExpressionValueIsNotNull((Object) deletedAdapter, "moshi.adapter(Boolean::c\u2026e, emptySet(), \"deleted\")");
            this.nullableBooleanAdapter = deletedAdapter;
            JsonAdapter<String> objectIdAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "objectId");
            Intrinsics.checkExpressionValueIsNotNull((Object) objectIdAdapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"objectId\")");
            this.stringAdapter = objectIdAdapter;
            JsonAdapter<ZonedDateTime> syncTimeAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "syncTime");
            Intrinsics.checkExpressionValueIsNotNull((Object) syncTimeAdapter, "moshi.adapter(ZonedDateT\u2026, emptySet(), \"syncTime\")");
            this.nullableZonedDateTimeAdapter = syncTimeAdapter;
            return;
        }
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        throw null;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        if (reader != null) {
            reader.beginObject();
            ZonedDateTime updatedAt = null;
            ZonedDateTime createdAt = null;
            Boolean synchronizedValue = null;
            Boolean deleted = null;
            OGHomeCardLinkContent content = null;
            Boolean hidden = null;
            ZonedDateTime syncTime = null;
            int contentSet = 0;
            int itemCountSet = 0;
            int deletedSet = 0;
            int hiddenSet = 0;
            int syncTimeSet = 0;
            int synchronizedSet = 0;
            Integer itemCount = null;
            String objectId = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        content = (OGHomeCardLinkContent) this.nullableOGHomeCardLinkContentAdapter.fromJson(reader);
                        contentSet = 1;
                        break;
                    case 1:
                        itemCount = (Integer) this.nullableIntAdapter.fromJson(reader);
                        itemCountSet = 1;
                        break;
                    case 2:
                        createdAt = (ZonedDateTime) this.zonedDateTimeAdapter.fromJson(reader);
                        if (createdAt == null) {
                            JsonDataException e = Util.unexpectedNull("createdAt", "createdAt", reader);
                            Intrinsics.checkExpressionValueIsNotNull((Object) e, "Util.unexpectedNull(\"cre\u2026At\", \"createdAt\", reader)");
                            throw e;
                        }
                        break;
                    case 3:
                        deleted = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        deletedSet = 1;
                        break;
                    case 4:
                        hidden = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        hiddenSet = 1;
                        break;
                    case 5:
                        objectId = (String) this.stringAdapter.fromJson(reader);
                        if (objectId == null) {
                            JsonDataException e = Util.unexpectedNull("objectId", "_id", reader);
                            Intrinsics.checkExpressionValueIsNotNull((Object) e, "Util.unexpectedNull(\"obj\u2026           \"_id\", reader)");
                            throw e;
                        }
                        break;
                    case 6:
                        syncTime = (ZonedDateTime) this.nullableZonedDateTimeAdapter.fromJson(reader);
                        syncTimeSet = 1;
                        break;
                    case 7:
                        synchronizedValue = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        synchronizedSet = 1;
                        break;
                    case 8:
                        updatedAt = (ZonedDateTime) this.zonedDateTimeAdapter.fromJson(reader);
                        if (updatedAt == null) {
                            JsonDataException e = Util.unexpectedNull("updatedAt", "updatedAt", reader);
                            Intrinsics.checkExpressionValueIsNotNull((Object) e, "Util.unexpectedNull(\"upd\u2026At\", \"updatedAt\", reader)");
                            throw e;
                        }
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            OGHomeLink link = new OGHomeLink();
            // Fields absent from the JSON keep the defaults of a freshly created link
            if (contentSet == 0) {
                link.content = link.content;
            } else
                link.content = content;
            if (itemCountSet == 0) {
                link.itemCount = link.itemCount;
            } else
                link.itemCount = itemCount;
            link.setCreatedAt(createdAt != null ? createdAt : link.createdAt);
            if (deletedSet == 0) {
                link.deleted = link.deleted;
            } else
                link.deleted = deleted;
            if (hiddenSet == 0) {
                link.hidden = link.hidden;
            } else
                link.hidden = hidden;
            link.setObjectId(objectId != null ? objectId : link.objectId);
            if (syncTimeSet == 0) {
                link.syncTime = link.syncTime;
            } else
                link.syncTime = syncTime;
            if (synchronizedSet == 0) {
                link.synchronized_ = link.synchronized_;
            } else
                link.synchronized_ = synchronizedValue;
            link.setUpdatedAt(updatedAt != null ? updatedAt : link.updatedAt);
            return link;
        }
        Intrinsics.checkNotNullParameter(reader, "reader");
        throw null;
    }
}
