package app.home.injector;

// Ordinal lookup table used by switch statements over MenuPresenter.Membership.
public final class NonMemberSwitchMaps {
    /**
     * Only NON_MEMBER gets a case number; every other Membership value maps to 0, the default
     * branch.
     */
    public static final int[] $SwitchMap$app$mobile$client$feature$home$MenuPresenter$Membership = new int[MenuPresenter.Membership.values().length];

    static {
        $SwitchMap$app$mobile$client$feature$home$MenuPresenter$Membership[MenuPresenter.Membership.NON_MEMBER.ordinal()] = 1;
    }
}
