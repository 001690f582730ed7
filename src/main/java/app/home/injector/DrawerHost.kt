/*
 * Declares what a screen must expose so the DrawerKt extensions can build the toggle, menu and
 * badge against it. The views are nullable, so a host may lack them.
 */
package app.home.injector

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView

interface DrawerHost {
    /**
     * Assigned by setupDrawer, and only when that call gets a non-null toolbar.
     */
    var drawerToggle: ActionBarDrawerToggle
    var titleResId: Int?
    var menuResId: Int?

    val menuPresenter: AccountPresenter
    val navigationView: NavigationView?
    val activity: AppCompatActivity
    val drawerLayout: DrawerLayout?
    val isDrawerEnabled: Boolean

    fun setBackEnabled(back: Boolean)
}
