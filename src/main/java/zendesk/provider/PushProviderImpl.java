/*
 * Holds the push registration service it is given in a public field and adds no behaviour of its
 * own.
 */
package zendesk.provider;

import com.zendesk.sdk.network.PushRegistrationService;

/**
 * Push registrations through the support server.
 */
public class PushProviderImpl {

    public final PushRegistrationService pushService;

    public PushProviderImpl(PushRegistrationService pushService) {
        this.pushService = pushService;
    }
}
