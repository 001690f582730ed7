package zendesk.provider;

import com.zendesk.sdk.network.HelpCenterService;

/**
 * The help centre's content through the support server.
 */
public class HelpCenterProviderImpl {

    public final HelpCenterService helpCenterService;

    /**
     * Holds the service only; nothing in this class calls it.
     */
    public HelpCenterProviderImpl(HelpCenterService helpCenterService) {
        this.helpCenterService = helpCenterService;
    }
}
