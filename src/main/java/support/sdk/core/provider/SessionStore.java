package support.sdk.core.provider;

/**
 * The session of the identity the library was set up with. Nothing in the library calls a member of it.
 */
public interface SessionStore {
}
