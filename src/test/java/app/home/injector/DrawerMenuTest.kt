/*
 * Checks what the items of the home's drawer lead to: the about page and its web view, the help
 * popup's video, call and chat entries, and the items and invoice badge an approved member sees.
 * It also checks the coupons list, its help dialog and a failed coupon load. tapDrawerItem creates
 * a signed-in member on the stub server, starts the home and triggers the drawer item by id.
 * Screens launched in response are read through nextScreen and, where a test goes further, built
 * from that intent. Permissions are granted in the app's shadow, and their results are passed by
 * hand to onRequestPermissionsResult.
 */
package app.home.injector

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ui.BadgeDrawerArrowDrawable
import app.feature.remoteconfig.RemoteConfigManager
import br.com.bramelor.R
import br.com.bramelor.feature.account.AccountActivity
import br.com.bramelor.feature.account.coupon.CouponsActivity
import br.com.bramelor.feature.common.ui.WebViewActivity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.google.android.material.navigation.NavigationView
import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.prechat.ZopimChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest : AppTest() {

    /** A signed-in member starts the app, lands home and taps an item of the drawer. */
    private fun tapDrawerItem(email: String, tel: String, id: Int): MainActivity {
        StubAccounts(server).signedIn(email, tel)
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        // performIdentifierAction triggers the item as a tap would, without opening the drawer.
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(id, 0)
        return main
    }

    @Test
    fun theAboutItemOpensTheAboutPage() {
        tapDrawerItem("gil@example.com", "11987654327", R.id.about)

        val about = nextScreen()
        assertEquals(AccountActivity::class.java.name, about.component!!.className)
        // The route extra tells the account activity which page to show, and here it must be the
        // about route.
        assertTrue(about.getSerializableExtra(AccountActivity.EXTRA_ROUTE) is AccountActivity.AccountRoute.AboutRoute)

        // a page of the about screen opens in the app's web view, titled
        val account = Robolectric.buildActivity(AccountActivity::class.java, about).setup().get()
        // The insurance entry is shown once the about page has loaded.
        waitFor("the about page") { account.findViewById<View>(R.id.insurance)?.isShown == true }
        account.findViewById<View>(R.id.insurance)!!.performClick()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, nextScreen()).setup().get()
        // The web view is titled with the link's label string, and the URL it loads is compared
        // exactly, query included.
        assertEquals(web.getString(R.string.insurance_link), web.title)
        assertEquals("https://www.carrental.example/protecao-e-sinistros?origin=app_embedded",
            shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theHelpItemOffersTheHowItWorksVideo() {
        tapDrawerItem("hugo@example.com", "11987654328", R.id.help)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly with the how_it_works item, as a tap on it would
        // do.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.how_it_works))

        val video = nextScreen()
        assertEquals(Intent.ACTION_VIEW, video.action)
        // The video is opened by id through the vnd.youtube scheme, with the id taken from
        // RemoteConfigManager.
        assertEquals("vnd.youtube:" + RemoteConfigManager.youtubeTutorialId, video.dataString)
    }

    @Test
    fun theHelpPopupCallsTheNonEmergencyNumberOnceThePhonePermissionIsGiven() {
        val main = tapDrawerItem("iara@example.com", "11987654332", R.id.help)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.call))

        // No call is placed until the CALL_PHONE request is answered. The test reads the request
        // back and answers it as granted.
        val ask = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val call = nextScreen()
        assertEquals(Intent.ACTION_CALL, call.action)
        // ACTION_CALL dials without further confirmation, which is why it waits for the
        // permission; the number comes from the app's string resource.
        assertEquals("tel:" + main.getString(R.string.non_emergency_number), call.dataString)
    }

    @Test
    fun theHelpPopupOpensTheChatWithTheMembersDetails() {
        // Storage read permission is granted before the home starts, so the chat item is tapped
        // with it already given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        tapDrawerItem("jade@example.com", "11987654333", R.id.help)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.chat))

        assertEquals(ZopimChatActivity::class.java.name, nextScreen().component!!.className)
        // The chat's visitor info must carry the member's email.
        assertEquals("jade@example.com", ZopimChat.visitorInfo?.email)
    }

    @Test
    fun anApprovedMemberWithAnUnpaidRideSeesTheMemberItemsAndTheInvoiceBadge() {
        val accounts = StubAccounts(server)
        accounts.cardHolder("lia@example.com", "11987654334", "4012888888881881")
        accounts.unpaidRide("4012888888881881")
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()

        val menu = main.findViewById<NavigationView>(R.id.navigationView)!!.menu
        // This member sees invoices and vehicle choice, while reservation stays hidden.
        assertTrue(menu.findItem(R.id.invoices).isVisible && menu.findItem(R.id.choose_vehicle).isVisible)
        assertFalse(menu.findItem(R.id.reservation).isVisible)
        // The badge appears only after the invoices load, so the test waits for it.
        waitFor("the invoice badge") { (main.drawerToggle.drawerArrowDrawable as BadgeDrawerArrowDrawable).isBadgeVisible() }
    }

    @Test
    fun theCouponsItemListsTheMembersCoupons() {
        StubAccounts(server).cardHolder("lara@example.com", "11987654355")
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.coupons, 0)
        val coupons = Robolectric.buildActivity(CouponsActivity::class.java, nextScreen()).setup().get()

        val list = coupons.findViewById<RecyclerView>(R.id.couponList)!!
        // One coupon is expected, with a code starting with BEMVINDO.
        waitFor("the coupons") { list.adapter?.itemCount == 1 }
        assertTrue(list.row(0).findViewById<TextView>(R.id.couponCode)!!.text.startsWith("BEMVINDO"))
        // the help item of its menu explains coupons
        shadowOf(coupons).clickMenuItem(R.id.menu_item_coupon_help)
        waitFor("the help") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(coupons.getString(R.string.dialog_title_coupon_help), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun couponsThatCannotBeLoadedEndTheirLoadingWithAMessage() {
        StubAccounts(server).cardHolder("lucia@example.com", "11987654390")
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.coupons, 0)
        val screen = nextScreen()
        // The coupons activity is built only once the server is down, so its load fails. An error
        // dialog must then show, and the loading view must be hidden.
        withServerDown {
            val coupons = Robolectric.buildActivity(CouponsActivity::class.java, screen).setup().get()
            waitFor("the error message") { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertFalse(coupons.findViewById<View>(R.id.couponLoadingState)!!.isShown)
        }
    }
}
