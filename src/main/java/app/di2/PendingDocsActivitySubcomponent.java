/*
 * Declares the members injector for PendingDocsActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.account.pendingDocs.PendingDocsActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Pending Docs
 */
public interface PendingDocsActivitySubcomponent extends AndroidInjector<PendingDocsActivity> {

    interface Builder extends AndroidInjector.Factory<PendingDocsActivity> { }
}
