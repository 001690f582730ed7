package br.com.bramelor.feature.common.loading

/**
 * A host (usually the activity) that can show a loading indicator over its screen, so the
 * controllers, fragments and presenters it holds can ask for one without knowing the host.
 */
interface LoadingProvider {
    /**
     * Callers only ask for the indicator; the host decides how it looks.
     */
    fun showLoading()
    fun hideLoading()
}
