package br.com.bramelor.data

import android.graphics.Bitmap
import br.com.bramelor.liveness.data.LivenessResultType
import java.io.Serializable
import java.util.Date

/** The newest app version published for Android. */
data class AppVersion(
	val version: String = ""
)

/** Which kinds of push messages the user accepts; null means not chosen yet. */
data class CommunicationPreferences(
	val allowTransactionalPush: Boolean? = null,
	val allowMktPush: Boolean? = null
)

/** One page of the user's inbox. */
data class NotificationResult(
	val notifications: List<NotificationMessage> = emptyList(),
	val total: Int = 0
)

data class NotificationMessage(
	val id: Long? = null,
	val title: String? = null,
	val message: String? = null,
	val date: Date? = null
)

/**
 * Each reason is a plain text, listed in the order the API sends.
 */
data class SuspensionReasonResult(
	val reasons: List<String> = emptyList()
)

/** A legal text shown for acceptance; content is HTML. */
data class TermLiability(
	val id: Long = 0L,
	val content: String = ""
) : Serializable

/** The service contract together with the liability term that goes with it. */
data class TermContract(
	val term: TermLiability = TermLiability(),
	val contract: Contract = Contract()
) : Serializable {
	data class Contract(
		val id: Long = 0L,
		val content: String = ""
	) : Serializable
}

/**
 * A problem report. images are the local paths of the photos; the API answers with one upload
 * URL per image, in the same order.
 */
data class ReportIssue(
	var categoryId: Long? = null,
	var description: String? = null,
	var images: List<String> = emptyList(),
	var origin: String? = null
) : Serializable

/**
 * Categories nest through subCategories, which use this same type; the field is null when the API
 * sends none.
 */
data class ReportIssueCategory(
	val id: Long = 0L,
	val name: String = "",
	val iconUrl: String? = null,
	val subCategories: List<ReportIssueCategory>? = null
) : Serializable

data class ReportIssueCategoryResult(
	val items: List<ReportIssueCategory> = emptyList()
)

/** Where one image goes: a signed URL, the content type to upload with, and the image's name. */
data class ImageUploadItem(
	val url: String,
	val contentType: String,
	val name: String = ""
) : Serializable

/**
 * Item i belongs to ReportIssue.images[i], so the order of both lists must be kept.
 */
data class ImageUploadUrls(
	val items: List<ImageUploadItem> = emptyList()
)

enum class LivenessResult {
	ALIVE,
	LIVENESS_UNDETERMINED
}

/** Outcome of the face check, sent to the API; isThirdParty marks a card holder's selfie. */
data class LivenessData(
	val livenessResult: LivenessResult,
	val livenessScore: Float,
	val type: LivenessResultType,
	var isThirdParty: Boolean = false
)

/** The face check outcome with the frames taken during it (at most three are kept). */
data class LivenessResultData(
	val liveness: LivenessData,
	val images: List<Bitmap>
)
