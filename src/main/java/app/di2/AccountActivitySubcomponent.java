package app.di2;

import br.com.bramelor.feature.account.AccountActivity;

import f.c.b_2;

/**
 * Subcomponent for Account
 */
public interface AccountActivitySubcomponent extends b_2<AccountActivity> {

    /**
     * Builder bound to AccountActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<AccountActivity> { }
}
