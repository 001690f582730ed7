/*
 * Maps each HomeSection constant's ordinal to a fixed case number, from 1 for PENDING_DOCS through
 * 9 for ABOUT, in the order listed. The table is filled once in the static initializer when the
 * class loads.
 */
package app.home.injector;

// Ordinal lookup table used by switch statements over HomeSection.
public final class HomeSectionSwitchMaps {
    /**
     * The array is sized from HomeSection.values(), so every ordinal is a valid index. A constant
     * not assigned below keeps the default 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$mobile$client$feature$home$HomeSection = new int[HomeSection.values().length];

    static {
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.PENDING_DOCS.ordinal()] = 1;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.RESERVATION.ordinal()] = 2;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.CHOOSE_VEHICLE.ordinal()] = 3;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.INVOICE_HISTORY.ordinal()] = 4;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.COUPONS.ordinal()] = 5;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.NOTIFICATIONS.ordinal()] = 6;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.HELP.ordinal()] = 7;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.HOW_IT_WORKS.ordinal()] = 8;
        $SwitchMap$app$mobile$client$feature$home$HomeSection[HomeSection.ABOUT.ordinal()] = 9;
    }
}
