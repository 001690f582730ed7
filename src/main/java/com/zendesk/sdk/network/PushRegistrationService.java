package com.zendesk.sdk.network;

/**
 * The support server's push registrations. The library creates this service but calls none of its endpoints.
 */
public interface PushRegistrationService {
}
