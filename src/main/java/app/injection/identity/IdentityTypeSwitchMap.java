/*
 * Maps each DocumentType ordinal to a case number: CPF to 1 and PASSPORT to 2, with any other
 * constant left at the int default of 0.
 */
package app.injection.identity;

/** Ordinal lookup table for switches over {@link PersonalDataPresenter.DocumentType}. */
public final class IdentityTypeSwitchMap {
  public static final int[] IDENTITY_TYPE_SWITCH =
      new int[PersonalDataPresenter.DocumentType.values().length];

  static {
    IDENTITY_TYPE_SWITCH[PersonalDataPresenter.DocumentType.CPF.ordinal()] = 1;
    IDENTITY_TYPE_SWITCH[PersonalDataPresenter.DocumentType.PASSPORT.ordinal()] = 2;
  }
}
