package br.com.bramelor.liveness.data

/** Body of the liveness check request: the face map (Base64) and the session it was taken in. */
data class LivenessParams(
    val faceMap: String,
    val sessionId: String?
)
