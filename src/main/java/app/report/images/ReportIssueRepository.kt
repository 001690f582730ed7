package app.report.images

import android.os.Bundle
import app.log.AppLog
import app.preferences.AppPreferences
import app.usage.UsageRepository
import br.com.bramelor.data.ReportIssue
import com.google.gson.Gson

/**
 * The problem report being written across the report screens: where it was started from, the
 * chosen category, the description and the picked images. Each change can be saved to the screen's state and is kept in the preferences,
 * so the report survives the screens being recreated or closed and opened again. A report kept
 * for another usage than the current one is dropped.
 */
class ReportIssueRepository(
    private val preferences: AppPreferences,
    private val usageRepository: UsageRepository
) {

    /** What is kept: the report and the usage it was written for. */
    private data class StoredIssue(
        val usageId: Long? = null,
        val issue: ReportIssue = ReportIssue()
    )

    private val gson = Gson()

    /**
     * The report cached in memory; null means nothing is loaded yet or no report exists.
     */
    private var issue: ReportIssue? = null

    /**
     * Read again on every persist and load, never cached, so a usage change between calls is seen
     * at once.
     */
    private val currentUsageId: Long?
        get() = usageRepository.currentUsage()?.id

    /** The report being written, started empty when there is none. */
    private fun issueOrNew(): ReportIssue =
        issue ?: loadStored() ?: ReportIssue().also { issue = it }

    /** Where the report was started from (ReportProblemActivity.Origin value); sent with it. */
    fun setOrigin(origin: String?) {
        issueOrNew().origin = origin
        // Every setter saves at once, so the stored report never lags behind the one in memory.
        persist()
    }

    fun selectCategory(categoryId: Long) {
        issueOrNew().categoryId = categoryId
        persist()
    }

    fun setDescription(description: String?) {
        issueOrNew().description = description
        persist()
    }

    fun updateImageUrls(imageUrls: List<String>) {
        // toList gives a new list, so later changes to the caller's list do not reach the report.
        issueOrNew().images = imageUrls.toList()
        persist()
    }

    /**
     * Gives an empty list, not null, when there is no report or it has no images.
     */
    fun getImageUrls(): List<String> = getIssue()?.images.orEmpty()

    /** The report being written, or null when none has been started. */
    fun getIssue(): ReportIssue? = issue ?: loadStored()

    /**
     * The report to send: only one with a chosen category can be sent, so null otherwise.
     */
    fun currentIssue(): ReportIssue? = getIssue()?.takeIf { it.categoryId != null }?.copy()

    /**
     * Keeps the report in the preferences and, when given, in [outState] too. A null bundle
     * (leaving a screen) only updates the preferences.
     */
    fun saveState(outState: Bundle?) {
        persist()
        // The bundle gets a copy() rather than the object being edited. Nothing is written when no
        // report is in memory.
        issue?.let { outState?.putSerializable(EXTRA_ISSUE, it.copy()) }
    }

    /** Takes the report from [savedInstanceState] when it has one, else from the preferences. */
    fun restoreState(savedInstanceState: Bundle?) {
        // A bundle without the key, or holding another type, gives null here and falls back to the
        // preferences.
        val saved = savedInstanceState?.getSerializable(EXTRA_ISSUE) as? ReportIssue
        if (saved != null) {
            issue = saved
            // Persisting tags the restored report with the current usage id.
            persist()
        } else if (issue == null) {
            // The result is not needed, because loadStored sets issue itself when the stored
            // report is kept.
            loadStored()
        }
    }

    /** Forgets the report, once it has been sent. */
    fun clear() {
        issue = null
        // Both must go. Clearing only the field would let loadStored bring the sent report back.
        preferences.reportIssue = null
    }

    private fun persist() {
        // With no report in memory nothing is written, and the stored one stays as it was.
        val current = issue ?: return
        preferences.reportIssue = gson.toJson(StoredIssue(currentUsageId, current))
    }

    private fun loadStored(): ReportIssue? {
        val json = preferences.reportIssue ?: return null
        // Unreadable JSON is logged and treated as no report; the branch below then removes it.
        val stored = runCatching { gson.fromJson(json, StoredIssue::class.java) }
            .onFailure { AppLog.logWarningWithStack("Report", it, "stored report unreadable") }
            .getOrNull()
        val usageId = currentUsageId
        // While the usage is not known (e.g. still loading) the report is kept.
        if (stored == null || (stored.usageId != null && usageId != null && stored.usageId != usageId)) {
            // A report from another usage is deleted, not just skipped, so it is never offered
            // again.
            preferences.reportIssue = null
            return null
        }
        // Cached so later reads skip the preferences.
        issue = stored.issue
        return stored.issue
    }

    companion object {
        private const val EXTRA_ISSUE = "reportIssue"
    }
}
