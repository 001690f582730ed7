/*
 * Sends one feedback request in two asynchronous steps. The repository first supplies a session,
 * and then the request provider creates the request with that session's authorization header and
 * its identity's locale. When creation succeeds, the created item's id is added to request storage
 * before the caller is told of success. Both steps wrap the caller's callback in
 * DelegatingCallback and override only onSuccess.
 */
package zendesk.provider;

import app.model.api.ScheduleItem;
import app.model.api.SyncRequest;
import app.support.core.Session;
import support.sdk.callback.Callback;
import support.sdk.core.provider.FeedbackProvider;
import support.sdk.core.provider.Repository;
import support.sdk.storage.IdentityStorage;
import support.sdk.storage.RequestStorage;

/**
 * Sends a feedback request as the identity's session, and keeps the new request's id so that the
 * identity's requests can be listed later.
 */
public class FeedbackProviderImpl implements FeedbackProvider {

    public final Repository repository;
    public final RequestProvider requestProvider;
    public final IdentityStorage identityStorage;
    public final RequestStorage requestStorage;

    public FeedbackProviderImpl(Repository repository, RequestProvider requestProvider, IdentityStorage identityStorage,
                                RequestStorage requestStorage) {
        this.repository = repository;
        this.requestProvider = requestProvider;
        this.identityStorage = identityStorage;
        this.requestStorage = requestStorage;
    }

    @Override
    public void sendFeedback(final SyncRequest request, final Callback<SyncRequest> callback) {
        repository.getSession(new DelegatingCallback<Session>(callback) {
            @Override
            public void onSuccess(Session session) {
                // A session without an identity sends a null locale rather than failing.
                String locale = session.getIdentity() == null ? null : session.getIdentity().getLocale();
                requestProvider.createRequest(session.getAuthorizationHeader(), locale, request, new DelegatingCallback<ScheduleItem>(callback) {
                    @Override
                    public void onSuccess(ScheduleItem created) {
                        // An id such as 42 is stored as the string "42". A missing item or a
                        // missing id stores nothing but still reports success.
                        if (created != null && created.getId() != null) {
                            requestStorage.addRequest(String.valueOf(created.getId()));
                        }
                        if (callback != null) {
                            // The caller gets back the request it passed in, not the created item.
                            callback.onSuccess(request);
                        }
                    }
                });
            }
        });
    }
}
