/*
 * Click handler that captures an email address when it is built and passes that same address to
 * the forgot-password fragment's resubmit method on each click.
 */
package life.ongo.android.app.fragments.onboarding;

import android.view.View;

public final class ResubmitClickListener implements View.OnClickListener {
    public final OnboardingForgotPasswordFragment fragment;
    public final String email;

    public ResubmitClickListener(OnboardingForgotPasswordFragment onboardingForgotPasswordFragment, String emailAddress) {
        this.fragment = onboardingForgotPasswordFragment;
        this.email = emailAddress;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.resubmit(this.email);
    }
}
