package requests

/** Body of the call that replaces the user's password. */
class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String,
)
