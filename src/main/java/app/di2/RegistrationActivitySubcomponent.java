package app.di2;

import br.com.bramelor.feature.registration.RegistrationActivity;

import f.c.b_2;

/**
 * Subcomponent for Registration
 */
public interface RegistrationActivitySubcomponent extends b_2<RegistrationActivity> {

    /**
     * Builder bound to RegistrationActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<RegistrationActivity> { }
}
