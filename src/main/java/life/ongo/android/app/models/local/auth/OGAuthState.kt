/*
 * Whether the user is signed in; there are two states.
 */
package life.ongo.android.app.models.local.auth

enum class OGAuthState {
    AUTHENTICATED,
    UNAUTHENTICATED
}
