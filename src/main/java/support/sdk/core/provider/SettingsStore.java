package support.sdk.core.provider;

/**
 * The help centre's content of the library. Nothing in the library calls a member of it.
 */
public interface SettingsStore {
}
