package life.ongo.android.app.datasources.community

/**
 * The post or question a detail list loads; null before any is chosen.
 */
class CommunityEntityParams(val entityObjId: String?)
