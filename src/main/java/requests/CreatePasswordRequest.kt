package requests

/** Body of the call that gives a password to an account that has none yet. */
class CreatePasswordRequest(
    val password: String,
)
