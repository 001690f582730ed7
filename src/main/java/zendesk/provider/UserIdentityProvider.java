package zendesk.provider;

/**
 * The user's profile on the support server. Nothing in the library calls a member of it.
 */
public interface UserIdentityProvider {
}
