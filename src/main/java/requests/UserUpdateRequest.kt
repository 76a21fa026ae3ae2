package requests

/** Body of the user update call; only the fields set are changed. */
class UserUpdateRequest(
    val goal: String? = null,
    val experience: String? = null,
)
