package br.com.bramelor.liveness.data

/** Answer of the liveness server to a [LivenessParams] request. */
data class LivenessResults(
    val data: Data
) {
    /**
     * livenessResult holds one of the [LivenessResult] values; the glasses fields tell whether
     * glasses were seen on the face; errorFromZoomServer is set when the check itself failed.
     */
    data class Data(
        val livenessResult: String?,
        val livenessScore: Float,
        val glassesDecision: Boolean,
        val glassesScore: Float,
        val errorFromZoomServer: String?
    )
}
