package verification

import androidx.activity.s
import validation.Verifier

/**
 * The rules of the onboarding and account forms.
 */
enum class InputVerifiers : Verifier {
    Required {
        override fun verify(input: String) = s.U0(input)
    },
    Email {
        override fun verify(input: String) = s.S0(input)
    },
    Password {
        override fun verify(input: String) = s.T0(input)
    }
}
