package life.ongo.android.app.models.local.auth

import androidx.annotation.StringRes
import com.running.android.R

/** The outcome of a login; each failure carries the title and message shown to the user. */
enum class OGLoginResponseCode(@StringRes val titleStrRes: Int, @StringRes val messageStrRes: Int) {
    SUCCESS(0, 0),
    INVALID_CREDENTIALS(R.string.onboarding_login_error_title, R.string.onboarding_login_error_credentials),
    NETWORK_ERROR(R.string.onboarding_login_error_title, R.string.onboarding_login_error_network),
    UNKNOWN_ERROR(R.string.onboarding_login_error_title, R.string.onboarding_login_error_unknown),
}
