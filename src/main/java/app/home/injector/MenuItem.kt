/*
 * Links each drawer menu entry to its menu item id and its title string resource, and lets a
 * clicked id be mapped back to its entry.
 */
package app.home.injector

import br.com.bramelor.R

/**
 * isResetSelection defaults to false, and no entry here overrides it.
 */
enum class MenuItem(val id: Int, val title: Int, val isResetSelection: Boolean = false) {
    PENDING_DOCS(R.id.pendingDocs, R.string.menu_title_pending_docs),
    RESERVATION(R.id.reservation, R.string.menu_title_reservation),
    CHOOSE_VEHICLE(R.id.choose_vehicle, R.string.menu_title_choose_vehicle),
    INVOICE_HISTORY(R.id.invoices, R.string.menu_title_invoices),
    COUPONS(R.id.coupons, R.string.menu_title_coupons),
    NOTIFICATIONS(R.id.notifications, R.string.menu_title_notification),
    HELP(R.id.help, R.string.menu_title_help),
    HOW_IT_WORKS(R.id.how_it_works, R.string.menu_title_how_it_works),
    ABOUT(R.id.about, R.string.menu_title_about),
    VERSION(R.id.version, R.string.version_name);

    companion object {
        /**
         * Linear search over all entries. Returns null for an unknown id, and the first match if
         * two entries share an id.
         */
        fun fromId(id: Int): MenuItem? = values().firstOrNull { id == it.id }
    }
}
