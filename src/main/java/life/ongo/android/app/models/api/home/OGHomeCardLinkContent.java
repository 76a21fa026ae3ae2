package life.ongo.android.app.models.api.home;

import com.squareup.moshi.JsonClass;

/**
 * What a home link opens (url) and how its card looks. Read and written by
 * OGHomeCardLinkContentJsonAdapter.
 */
@JsonClass(generateAdapter = true)
public class OGHomeCardLinkContent {
    public String contentType;
    public Boolean coverImageHideOverlays;
    public String description;
    public Boolean isPremium;
    public String previewUrl;
    public Integer sessionCount;
    public String title;
    public String url;
}
