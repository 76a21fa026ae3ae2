package androidx.activity

/**
 * Service module: the Retrofit services are created by its factories.
 */
class n_2
