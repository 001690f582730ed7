/*
 * Identity-change callback whose default does nothing, so subclasses override it to react.
 */
package app.support.core.auth;

public class IdentityListener {
    public void onIdentityChanged(Identity identity) {

    }
}
