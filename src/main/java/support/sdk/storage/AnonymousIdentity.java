/*
 * An Identity implementation that carries no state and takes no arguments.
 */
package support.sdk.storage;

import app.support.core.auth.Identity;

public class AnonymousIdentity implements Identity {

    public AnonymousIdentity() {
    }

}
