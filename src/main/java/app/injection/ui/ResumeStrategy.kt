/*
 * Four resume strategy constants, with no fields or behavior of their own.
 */
package app.injection.ui

enum class ResumeStrategy {
    FROM_BEGINNING,
    PREFER_REGISTER_STATE,
    PREFER_ACTION_FULL,
    PREFER_ACTION_PENDING
}
