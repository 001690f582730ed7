/*
 * Mutable holder for the showFilter flag and the selected car filter.
 */
package app.session.factory

data class CarFilterState(var showFilter: Boolean, var selectedFilter: CarFilter)
