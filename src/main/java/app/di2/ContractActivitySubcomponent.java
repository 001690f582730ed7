/*
 * Declares the members injector for ContractActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.help.about.ContractActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Contract
 */
public interface ContractActivitySubcomponent extends AndroidInjector<ContractActivity> {

    interface Builder extends AndroidInjector.Factory<ContractActivity> { }
}
