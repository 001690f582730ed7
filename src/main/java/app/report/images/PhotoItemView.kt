/*
 * A single report-photo row built on ConstraintLayout. It inflates the report photo layout into
 * itself when constructed. It then looks up its image view and its remove-button view by id.
 */
package app.report.images

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.bramelor.R

class PhotoItemView(context: Context) : ConstraintLayout(context) {

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_report_photo, this, true)
    }

    fun getImageView(): ImageView = findViewById(R.id.image)
    fun getRemoveButton(): ImageView = findViewById(R.id.remove)
}
