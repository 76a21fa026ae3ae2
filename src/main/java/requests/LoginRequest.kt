package requests

/** Body of the login call. */
class LoginRequest(
    val email: String,
    val password: String,
)
