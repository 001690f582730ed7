package br.com.bramelor.liveness.data

/** Whether a liveness result carries the whole check (FULL) or only part of it (PARTIAL). */
enum class LivenessResultType {
    FULL,
    PARTIAL
}
