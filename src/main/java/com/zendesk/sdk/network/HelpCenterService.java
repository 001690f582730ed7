package com.zendesk.sdk.network;

/**
 * The support server's help centre. The library creates this service but calls none of its endpoints.
 */
public interface HelpCenterService {
}
