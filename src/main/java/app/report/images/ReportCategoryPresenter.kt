/*
 * Drives a two-level category picker. type decides whether the screen lists top-level categories
 * or the subcategories of one chosen category, and title, description and item loading all
 * delegate to it. A pick in Category mode asks the navigator to show that category; a pick in
 * SubCategory mode records the choice in reportIssueRepository, then calls showError.
 */
package app.report.images

import android.content.Context
import br.com.bramelor.R
import br.com.bramelor.data.ReportIssueCategory
import io.reactivex.Single

class ReportCategoryPresenter(
  private val context: Context,
  private val reportCategoryRepository: ReportCategoryRepository,
  private val reportIssueRepository: ReportIssueRepository
) {

  sealed class Type {
    class Category : Type()
    class SubCategory(val category: ReportIssueCategory) : Type()

    fun description(context: Context): String {
      return when (this) {
        is SubCategory -> context.getString(R.string.report_subcategory_description)
        is Category -> context.getString(R.string.report_category_description)
      }
    }

    fun title(context: Context): String {
      return when (this) {
        is SubCategory -> category.name
        is Category -> context.getString(R.string.report_category_title)
      }
    }

    fun loadItems(repository: ReportCategoryRepository): Single<List<ReportIssueCategory>> {
      return when (this) {
        is SubCategory -> repository.getSubCategories(category.id)
        is Category -> repository.fetchCategories()
      }
    }
  }

  /**
   * Starts as Category; a caller must assign SubCategory before getTitle, getDescription or
   * loadItems reflect a subcategory screen.
   */
  var type: Type = Type.Category()

  fun getTitle(): String {
    return type.title(context)
  }

  fun getDescription(): String {
    return type.description(context)
  }

  fun loadItems(): Single<List<ReportIssueCategory>> {
    return type.loadItems(reportCategoryRepository)
  }

  fun onSelectedCategory(category: ReportIssueCategory, navigator: ReportImagesNavigator?) {
    when (type) {
      is Type.Category -> navigator?.showCategory(category)
      is Type.SubCategory -> {
        // Recorded before the navigator call, so the choice is stored even when navigator is null.
        reportIssueRepository.selectCategory(category.id)
        navigator?.showError()
      }
    }
  }

}
