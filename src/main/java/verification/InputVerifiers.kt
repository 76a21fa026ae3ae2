/*
 * Each constant is a Verifier whose check delegates to one AccountFormRules predicate, so a
 * constant can be passed wherever a Verifier is expected.
 */
package verification

import life.ongo.android.app.utils.AccountFormRules
import validation.Verifier

/**
 * The rules of the onboarding and account forms.
 */
enum class InputVerifiers : Verifier {
    Required {
        override fun verify(input: String) = AccountFormRules.isNotBlank(input)
    },
    Email {
        override fun verify(input: String) = AccountFormRules.isValidEmail(input)
    },
    Password {
        override fun verify(input: String) = AccountFormRules.isValidPassword(input)
    }
}
