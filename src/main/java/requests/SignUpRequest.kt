package requests

/** Body of the sign-up call. */
class SignUpRequest(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
)
