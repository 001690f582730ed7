package app.di2;

import br.com.bramelor.feature.help.about.ContractActivity;

import f.c.b_2;

/**
 * Subcomponent for Contract
 */
public interface ContractActivitySubcomponent extends b_2<ContractActivity> {

    /**
     * Builder bound to ContractActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<ContractActivity> { }
}
