package support.sdk.core.provider;

/**
 * The identity's registration for push messages. Nothing in the library calls a member of it.
 */
public interface IdentityProvider {
}
