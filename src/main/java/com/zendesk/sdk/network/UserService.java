package com.zendesk.sdk.network;

/**
 * The support server's user profile. The library creates this service but calls none of its endpoints.
 */
public interface UserService {
}
