package androidx.compose.foundation.text

/**
 * Network module: OkHttp, Moshi, the converter and Retrofit are built by its factories.
 */
class j_2
