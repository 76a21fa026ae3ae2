package life.ongo.android.app.models.api.home;

import com.squareup.moshi.JsonClass;

import org.threeten.bp.ZonedDateTime;

/**
 * A link shown as a card on the home screen. Read and written by OGHomeLinkJsonAdapter, which
 * names objectId "_id" and synchronized_ "synchronized".
 */
@JsonClass(generateAdapter = true)
public class OGHomeLink {
    public OGHomeCardLinkContent content;
    public Integer itemCount;
    public ZonedDateTime createdAt;
    public Boolean deleted;
    public Boolean hidden;
    public String objectId;
    public ZonedDateTime syncTime;
    public Boolean synchronized_;
    public ZonedDateTime updatedAt;

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setUpdatedAt(ZonedDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
