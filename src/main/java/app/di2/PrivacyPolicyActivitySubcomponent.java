package app.di2;

import br.com.bramelor.feature.help.about.PrivacyPolicyActivity;

import f.c.b_2;

/**
 * Subcomponent for PrivacyPolicy
 */
public interface PrivacyPolicyActivitySubcomponent extends b_2<PrivacyPolicyActivity> {

    /**
     * Builder bound to PrivacyPolicyActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<PrivacyPolicyActivity> { }
}
