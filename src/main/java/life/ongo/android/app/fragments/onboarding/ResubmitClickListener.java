package life.ongo.android.app.fragments.onboarding;

import android.view.View;

import androidx.compose.animation.core.r_2;

import kotlinx.coroutines.l0_2;

public final class ResubmitClickListener implements View.OnClickListener {
    public final OnboardingForgotPasswordFragment fragment;
    public final String email;

    public ResubmitClickListener(OnboardingForgotPasswordFragment onboardingForgotPasswordFragment, String str) {
        this.fragment = onboardingForgotPasswordFragment;
        this.email = str;
    }

    @Override
    public final void onClick(View view) {
        OnboardingForgotPasswordFragment onboardingForgotPasswordFragment = this.fragment;
        int stable = OnboardingForgotPasswordFragment.STABLE;
        // Each click builds a new resubmit block for the email fixed at construction, so every
        // repeated click starts another run.
        kotlinx.coroutines.f.b(r_2.y(onboardingForgotPasswordFragment), l0_2.b, null, new OnboardingForgotPasswordFragment$resubmit$1(onboardingForgotPasswordFragment, this.email, null), 2);
    }
}
