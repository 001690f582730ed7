package app.support.core.auth;

/**
 * The identity here can either be a UserInfo or AnonymousIdentity object.
 */
public interface Identity {

}
