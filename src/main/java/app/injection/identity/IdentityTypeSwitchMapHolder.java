package app.injection.identity;

/** Ordinal lookup tables for switches over {@link PersonalDataPresenter.IdentityType}. */
public final class IdentityTypeSwitchMapHolder {
  /**
   * Only CPF is mapped here, to 1; PASSPORT keeps 0.
   */
  public static final int[] IDENTITY_TYPE_SWITCH =
      new int[PersonalDataPresenter.IdentityType.values().length];
  public static final int[] FULL_IDENTITY_TYPE_SWITCH;

  static {
    IDENTITY_TYPE_SWITCH[PersonalDataPresenter.IdentityType.CPF.ordinal()] = 1;
    FULL_IDENTITY_TYPE_SWITCH = new int[PersonalDataPresenter.IdentityType.values().length];
    // The full table matches IdentityTypeSwitchMap: CPF 1, PASSPORT 2.
    FULL_IDENTITY_TYPE_SWITCH[PersonalDataPresenter.IdentityType.CPF.ordinal()] = 1;
    FULL_IDENTITY_TYPE_SWITCH[PersonalDataPresenter.IdentityType.PASSPORT.ordinal()] = 2;
  }
}
