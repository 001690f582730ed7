package app.di2;

import br.com.bramelor.feature.account.pendingDocs.PendingDocsActivity;

import f.c.b_2;

/**
 * Subcomponent for Pending Docs
 */
public interface PendingDocsActivitySubcomponent extends b_2<PendingDocsActivity> {

    /**
     * Builder bound to PendingDocsActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<PendingDocsActivity> { }
}
