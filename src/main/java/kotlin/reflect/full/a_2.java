package kotlin.reflect.full;

/**
 * App module: preferences, file storage, DevCycle, the media database and cache, billing and the
 * download tracker are built by its factories.
 */
public final class a_2 {
}
