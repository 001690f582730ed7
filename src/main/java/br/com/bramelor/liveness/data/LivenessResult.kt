package br.com.bramelor.liveness.data

/** Verdicts of the liveness server; [value] is the text it sends in livenessResult. */
enum class LivenessResult(val value: String) {
    /**
     * Matched against the server text through value; the constant names are not what the server
     * sends.
     */
    PASSED("passed"),
    UNDETERMINED("undetermined")
}
