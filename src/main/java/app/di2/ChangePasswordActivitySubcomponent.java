package app.di2;

import br.com.bramelor.feature.account.password.ChangePasswordActivity;

import f.c.b_2;

/**
 * Subcomponent for change password
 */
public interface ChangePasswordActivitySubcomponent extends b_2<ChangePasswordActivity> {

    /**
     * Builder bound to ChangePasswordActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<ChangePasswordActivity> { }
}
