package app.di2;

import br.com.bramelor.feature.account.change.AccountChangeActivity;

import f.c.b_2;

public interface AccountChangeActivitySubcomponent extends b_2<AccountChangeActivity> {

    /**
     * Builder bound to AccountChangeActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<AccountChangeActivity> { }
}
