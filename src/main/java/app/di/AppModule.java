package app.di;

/**
 * App module: preferences, file storage, DevCycle, the media database and cache, billing and the
 * download tracker are built by its factories.
 */
public final class AppModule {
}
