/*
 * Converts OGHomeCardLinkContent to and from JSON objects with eight optional keys: contentType,
 * coverImageHideOverlays, description, isPremium, previewUrl, sessionCount, title and url. The
 * constructor looks up one String, one Boolean and one Integer adapter from the given Moshi once,
 * and both fromJson and toJson reuse them. Reading collects each key into a local plus a presence
 * flag and copies only the keys that appeared onto a freshly constructed instance. Writing emits
 * all eight keys in a fixed order.
 */
package life.ongo.android.app.models.api.home;

import com.squareup.moshi.JsonReader;

import java.io.IOException;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

public final class OGHomeCardLinkContentJsonAdapter extends JsonAdapter<OGHomeCardLinkContent> {

    /**
     * The order of names here sets the index that selectName returns, and fromJson's switch cases
     * 0 to 7 depend on that order.
     */
    public final JsonReader.Options options;

    /**
     * One adapter per value type is shared: the String adapter serves five keys, and the Boolean
     * adapter serves both coverImageHideOverlays and isPremium.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;

    /**
     * A null moshi fails the Kotlin parameter check before any lookup happens, so the fields are
     * only assigned from a real Moshi instance.
     */
    public OGHomeCardLinkContentJsonAdapter(Moshi moshi) {
        if (moshi == null) {
            Intrinsics.checkNotNullParameter(moshi, "moshi");
            throw null;
        }

        JsonReader.Options options = JsonReader.Options.of("contentType", "coverImageHideOverlays", "description", "isPremium",
                        "previewUrl", "sessionCount", "title", "url");
        Intrinsics.checkExpressionValueIsNotNull(options, "JsonReader.Options.of(\"c…t\", \"title\",\n      \"url\")");
        this.options = options;

        // EmptySet means the lookup asks for the plain String adapter, with no qualifier
        // annotations.
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "contentType");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(String::cl…mptySet(), \"contentType\")");
        this.nullableStringAdapter = adapter;

        JsonAdapter<Boolean> adapter1 = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "coverImageHideOverlays");
        Intrinsics.checkExpressionValueIsNotNull(adapter1, "moshi.adapter(Boolean::c…\"coverImageHideOverlays\")");
        this.nullableBooleanAdapter = adapter1;

        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.class, EmptySet.INSTANCE, "sessionCount");
        Intrinsics.checkExpressionValueIsNotNull(adapter2, "moshi.adapter(Int::class…ptySet(), \"sessionCount\")");
        this.nullableIntAdapter = adapter2;
    }

    @Override
    public String toString() {
        String className = "GeneratedJsonAdapter(OGHomeCardLinkContent)";
        Intrinsics.checkExpressionValueIsNotNull(className, "StringBuilder(capacity).…builderAction).toString()");
        return className;
    }

    @Override
    public OGHomeCardLinkContent fromJson(JsonReader reader) throws IOException {
        if (reader == null) {
            Intrinsics.checkNotNullParameter(reader, "reader");
            throw null;
        } else {
            reader.beginObject();
            // Each key has a value local and a 0/1 flag. The flag is needed because a null local
            // cannot tell an explicit JSON null apart from a key that never appeared.
            String contentType = null;
            int contentTypeSet = 0;
            Boolean coverImageHideOverlays = null;
            int coverImageHideOverlaysSet = 0;
            String description = null;
            int descriptionSet = 0;
            Boolean isPremium = null;
            int isPremiumSet = 0;
            String previewUrl = null;
            int previewUrlSet = 0;
            Integer sessionCount = null;
            int sessionCountSet = 0;
            String title = null;
            int titleSet = 0;
            String url = null;
            int urlSet = 0;
            while(reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // A name that is not in options gives -1, and its name and whole value are
                    // skipped, so extra keys from the server do not break the parse.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // A key that repeats is read again and overwrites the earlier value, so the
                    // last occurrence wins.
                    case 0:
                        contentType = nullableStringAdapter.fromJson(reader);
                        contentTypeSet = 1;
                        break;
                    case 1:
                        coverImageHideOverlays = nullableBooleanAdapter.fromJson(reader);
                        coverImageHideOverlaysSet = 1;
                        break;
                    case 2:
                        description = nullableStringAdapter.fromJson(reader);
                        descriptionSet = 1;
                        break;
                    case 3:
                        isPremium = nullableBooleanAdapter.fromJson(reader);
                        isPremiumSet = 1;
                        break;
                    case 4:
                        previewUrl = nullableStringAdapter.fromJson(reader);
                        previewUrlSet = 1;
                        break;
                    case 5:
                        sessionCount = nullableIntAdapter.fromJson(reader);
                        sessionCountSet = 1;
                        break;
                    case 6:
                        title = nullableStringAdapter.fromJson(reader);
                        titleSet = 1;
                        break;
                    case 7:
                        url = nullableStringAdapter.fromJson(reader);
                        urlSet = 1;
                        break;
                }
            }

            reader.endObject();
            // Example: {"title":null,"url":"a"} sets titleSet and urlSet to 1, so title becomes
            // null and url becomes "a". The other six fields keep whatever the constructor
            // assigned.
            OGHomeCardLinkContent instance = new OGHomeCardLinkContent();
            instance.contentType = contentTypeSet != 0 ? contentType : instance.contentType;
            instance.coverImageHideOverlays = coverImageHideOverlaysSet != 0 ? coverImageHideOverlays : instance.coverImageHideOverlays;
            instance.description = descriptionSet != 0 ? description : instance.description;
            instance.isPremium = isPremiumSet != 0 ? isPremium : instance.isPremium;
            instance.previewUrl = previewUrlSet != 0 ? previewUrl : instance.previewUrl;
            instance.sessionCount = sessionCountSet != 0 ? sessionCount : instance.sessionCount;
            instance.title = titleSet != 0 ? title : instance.title;
            instance.url = urlSet != 0 ? url : instance.url;
            return instance;
        }
    }

    @Override
    public void toJson(JsonWriter writer, OGHomeCardLinkContent value) throws IOException {
        if (writer != null) {
            if (value == null) {
                // A null value is rejected instead of being written as JSON null, as the message
                // says.
                throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
            } else {
                writer.beginObject();
                writer.name("contentType");
                nullableStringAdapter.toJson(writer, value.contentType);
                writer.name("coverImageHideOverlays");
                nullableBooleanAdapter.toJson(writer, value.coverImageHideOverlays);
                writer.name("description");
                nullableStringAdapter.toJson(writer, value.description);
                writer.name("isPremium");
                nullableBooleanAdapter.toJson(writer, value.isPremium);
                writer.name("previewUrl");
                nullableStringAdapter.toJson(writer, value.previewUrl);
                writer.name("sessionCount");
                nullableIntAdapter.toJson(writer, value.sessionCount);
                writer.name("title");
                nullableStringAdapter.toJson(writer, value.title);
                writer.name("url");
                nullableStringAdapter.toJson(writer, value.url);
                writer.endObject();
            }
        } else {
            // A null writer fails the Kotlin parameter check before anything is written.
            Intrinsics.checkNotNullParameter(writer, "writer");
            throw null;
        }
    }
}
