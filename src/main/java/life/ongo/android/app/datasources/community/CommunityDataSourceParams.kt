package life.ongo.android.app.datasources.community

/**
 * Settings of a feed load. A fresh instance starts the feed over from its first page.
 */
class CommunityDataSourceParams
