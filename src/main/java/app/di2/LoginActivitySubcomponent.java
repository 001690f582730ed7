package app.di2;

import br.com.bramelor.feature.login.LoginActivity;

import f.c.b_2;

/**
 * Subcomponent for Login
 */
public interface LoginActivitySubcomponent extends b_2<LoginActivity> {

    /**
     * Builder bound to LoginActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<LoginActivity> { }
}
