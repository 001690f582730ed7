/*
 * Fetches report categories from the API and keeps the last successful list in cache for
 * subcategory lookups to reuse.
 */
package app.report.images

import app.extensions.mapOrHandleError
import br.com.bramelor.data.Error
import br.com.bramelor.data.ReportIssueCategory
import br.com.bramelor.data.BramelorService
import io.reactivex.Single

class ReportCategoryRepository(private val api: BramelorService) {

  var cache = listOf<ReportIssueCategory>()

  fun fetchCategories(): Single<List<ReportIssueCategory>> {
    return api.reportIssueCategories().mapOrHandleError()
      .map { it.items }
      .doOnSuccess { cache = it }
      .onErrorReturn { cache }
  }

  fun getSubCategories(categoryId: Long): Single<List<ReportIssueCategory>> {
    // If the cache is empty and this fetch also fails, the empty list makes the lookup below throw
    // ReportCategoryNotFound.
    val observable = if (cache.isEmpty()) fetchCategories() else Single.just(cache)
    return observable
      .map { list ->
        list.firstOrNull { r -> r.id == categoryId }
          ?: throw Error.ReportCategoryNotFound()
      }
      .map { it.subCategories ?: throw Error.ReportSubCategoriesNotFound() }
  }
}
