/*
 * Holds three int arrays, indexed by enum ordinal, that turn VehicleSelection.Availability and
 * CarCategory constants into small case numbers for switch statements. All three are filled in the
 * static initializer when the class first loads. Each array is sized from its enum's values(), so
 * any ordinal is in range, and a constant left unassigned reads as 0, which matches no case.
 */
package app.vehicle.switchmap;

import app.mobile.client.feature.vehicle.filter.CarCategory;

// Ordinal lookup tables used by switch statements over these enums.
public final class VehicleSwitchMaps {
    public static final int[] $SwitchMap$app$mobile$client$feature$vehicle$selection$VehicleSelection$Availability = new int[VehicleSelection.Availability.values().length];
    /**
     * This second Availability table gets the same two entries as the first. It is assigned in the
     * static block because a static final field with no initializer must be set there exactly
     * once.
     */
    public static final int[] $SwitchMap$app$mobile$client$feature$vehicle$selection$VehicleSelection$Availability$;
    public static final int[] $SwitchMap$app$mobile$client$feature$vehicle$filter$CarCategory;

    static {
        $SwitchMap$app$mobile$client$feature$vehicle$selection$VehicleSelection$Availability[VehicleSelection.Availability.SELECTED_CATEGORY_UNAVAILABLE.ordinal()] = 1;
        $SwitchMap$app$mobile$client$feature$vehicle$selection$VehicleSelection$Availability[VehicleSelection.Availability.UNAVAILABLE.ordinal()] = 2;
        $SwitchMap$app$mobile$client$feature$vehicle$selection$VehicleSelection$Availability$ = new int[VehicleSelection.Availability.values().length];
        $SwitchMap$app$mobile$client$feature$vehicle$selection$VehicleSelection$Availability$[VehicleSelection.Availability.SELECTED_CATEGORY_UNAVAILABLE.ordinal()] = 1;
        $SwitchMap$app$mobile$client$feature$vehicle$selection$VehicleSelection$Availability$[VehicleSelection.Availability.UNAVAILABLE.ordinal()] = 2;
        $SwitchMap$app$mobile$client$feature$vehicle$filter$CarCategory = new int[CarCategory.values().length];
        // Only ALL, COMPACT_MANUAL and SEDAN_AUTOMATIC get case numbers 1 to 3; any other
        // CarCategory maps to 0.
        $SwitchMap$app$mobile$client$feature$vehicle$filter$CarCategory[CarCategory.ALL.ordinal()] = 1;
        $SwitchMap$app$mobile$client$feature$vehicle$filter$CarCategory[CarCategory.COMPACT_MANUAL.ordinal()] = 2;
        $SwitchMap$app$mobile$client$feature$vehicle$filter$CarCategory[CarCategory.SEDAN_AUTOMATIC.ordinal()] = 3;
    }
}
