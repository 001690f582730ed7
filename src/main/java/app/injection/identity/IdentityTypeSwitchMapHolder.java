/*
 * Holds two ordinal-indexed tables over DocumentType. IDENTITY_TYPE_SWITCH marks only CPF, as 1,
 * while FULL_IDENTITY_TYPE_SWITCH marks CPF as 1 and PASSPORT as 2. Unmarked ordinals read 0, so
 * PASSPORT yields 0 in the first table.
 */
package app.injection.identity;

/** Ordinal lookup tables for switches over {@link PersonalDataPresenter.DocumentType}. */
public final class IdentityTypeSwitchMapHolder {
  public static final int[] IDENTITY_TYPE_SWITCH =
      new int[PersonalDataPresenter.DocumentType.values().length];
  /**
   * Declared without an initializer, so the static block must assign it exactly once, as a blank
   * final requires.
   */
  public static final int[] FULL_IDENTITY_TYPE_SWITCH;

  static {
    IDENTITY_TYPE_SWITCH[PersonalDataPresenter.DocumentType.CPF.ordinal()] = 1;
    FULL_IDENTITY_TYPE_SWITCH = new int[PersonalDataPresenter.DocumentType.values().length];
    FULL_IDENTITY_TYPE_SWITCH[PersonalDataPresenter.DocumentType.CPF.ordinal()] = 1;
    FULL_IDENTITY_TYPE_SWITCH[PersonalDataPresenter.DocumentType.PASSPORT.ordinal()] = 2;
  }
}
