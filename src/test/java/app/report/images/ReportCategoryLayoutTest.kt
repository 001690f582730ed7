/*
 * Inflates the report category layout under the app theme and checks that each view the screen
 * uses is found by the id held in ViewIds. The layout is inflated with a FrameLayout parent but
 * not attached, so the root's layout parameters are resolved without adding it. The first
 * assertion ties ViewIds.toolbar to the generated R.id.toolbar.
 */
package app.report.images

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import br.com.bramelor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportCategoryLayoutTest {

    @Test
    fun categoryScreenViewsAreFoundByTheNumbersInViewIds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.view_report_category, FrameLayout(context), false)

        assertEquals(ViewIds.toolbar, R.id.toolbar)
        assertNotNull(view.findViewById<Toolbar>(ViewIds.toolbar))
        assertNotNull(view.findViewById<TextView>(ViewIds.title))
        assertNotNull(view.findViewById<TextView>(ViewIds.description))
        assertNotNull(view.findViewById<ProgressBar>(ViewIds.loading))
        assertNotNull(view.findViewById<RecyclerView>(ViewIds.categories))
    }
}
