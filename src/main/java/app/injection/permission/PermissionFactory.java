/*
 * Creates a DocumentUploadState from an Android Context. The Context is fetched from its provider
 * only when get() runs, and a new state object is built on every call.
 */
package app.injection.permission;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionFactory implements Factory<DocumentUploadState> {
  public final Provider<Context> contextProvider;

  public PermissionFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PermissionFactory create(Provider<Context> contextProvider) {
    return new PermissionFactory(contextProvider);
  }

  @Override
  public DocumentUploadState get() {
    return new DocumentUploadState(contextProvider.get());
  }
}
