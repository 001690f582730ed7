/*
 * Provides ContactInfo objects with no dependencies: get builds a new ContactInfo on every call,
 * while create returns the single shared factory held in INSTANCE.
 */
package app.account;

import dagger.internal.Factory;

public final class EmptyDependencyFactory implements Factory<ContactInfo> {
  @Override
  public ContactInfo get() {
    return new ContactInfo();
  }

  public static EmptyDependencyFactory create() {
    return INSTANCE;
  }

  public static final EmptyDependencyFactory INSTANCE = new EmptyDependencyFactory();
}
