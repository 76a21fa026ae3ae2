/*
 * A home card grouping several OGHomeLink items; it declares the common object fields itself
 * instead of extending OGObject, and each setter only assigns its matching field.
 */
package life.ongo.android.app.models.api.home;

import com.squareup.moshi.JsonClass;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

/**
 * A home card made of several links. Read and written by OGHomeCardLinkJsonAdapter.
 */
@JsonClass(generateAdapter = true)
public class OGHomeCardLink {
    public List<OGHomeLink> items;
    public Integer itemCount;
    public ZonedDateTime createdAt;
    public Boolean deleted;
    public Boolean hidden;
    public String objectId;
    public ZonedDateTime syncTime;
    /**
     * The trailing underscore is needed because synchronized is a reserved word in Java.
     */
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
