/*
 * Adapts the request service to callback style: each method starts one asynchronous call with the
 * caller's authorization header and enqueues it with a RetrofitCallback. Where the wire type wraps
 * the value the caller wants, a Mapper unwraps it, for example a ScheduleHolder into its
 * ScheduleItem or a ScheduleResponse into its list. getComments passes its CollectionsResponse
 * through unchanged. Outgoing bodies are wrapped in the same way in reverse: createRequest puts
 * the SyncRequest into a RequestHandler, and addComment puts the comment into a ScheduleItem
 * inside a ScheduleContainer.
 */
package zendesk.provider;

import androidx.annotation.Nullable;

import com.zendesk.sdk.network.RequestService;
import support.sdk.callback.Callback;
import support.sdk.callback.RetrofitCallback;
import app.model.api.CollectionsResponse;
import app.model.api.RequestHandler;
import app.model.api.ScheduleContainer;
import app.model.api.ScheduleHolder;
import app.model.api.ScheduleItem;
import app.model.api.ScheduleResponse;
import app.model.api.SyncRequest;
import app.model.api.ValueFilter;

import java.util.List;

public class RequestProvider {
    public final RequestService createRequest;

    public RequestProvider(RequestService createRequest) {
        this.createRequest = createRequest;
    }

    public void createRequest(String authorizationHeader, @Nullable String locale, SyncRequest syncRequest, Callback<ScheduleItem> scheduleItemCallback) {
        // The service takes the RequestHandler envelope rather than the SyncRequest, so the
        // request is handed to the handler before the call is built.
        RequestHandler requestHandler = new RequestHandler();
        requestHandler.handle(syncRequest);

        createRequest
                .createRequest(authorizationHeader, locale, requestHandler)
                .enqueue(new RetrofitCallback<>(scheduleItemCallback, new RetrofitCallback.Mapper<ScheduleHolder, ScheduleItem>() {
                    @Override
                    public ScheduleItem map(ScheduleHolder holder) {
                        return holder.getSchedule();
                    }
                }));
    }

    public void getAllRequests(String authorizationHeader, String status, String locale, Callback<List<ScheduleItem>> listCallback) {
        createRequest
                .getAllRequests(authorizationHeader, status, locale)
                .enqueue(new RetrofitCallback<>(listCallback, new RetrofitCallback.Mapper<ScheduleResponse, List<ScheduleItem>>() {
                    @Override
                    public List<ScheduleItem> map(ScheduleResponse response) {
                        return response.getSchedules();
                    }
                }));
    }

    /**
     * This differs from getAllRequests only by the ids string, which is passed to the service
     * exactly as given.
     */
    public void getManyRequests(String authorizationHeader, String status, String locale, String ids, Callback<List<ScheduleItem>> listCallback) {
        createRequest
                .getManyRequests(authorizationHeader, status, locale, ids)
                .enqueue(new RetrofitCallback<>(listCallback, new RetrofitCallback.Mapper<ScheduleResponse, List<ScheduleItem>>() {
                    @Override
                    public List<ScheduleItem> map(ScheduleResponse response) {
                        return response.getSchedules();
                    }
                }));
    }

    public void getComments(String authorizationHeader, String requestId, Callback<CollectionsResponse> collectionsCallback) {
        createRequest
                .getComments(authorizationHeader, requestId)
                .enqueue(new RetrofitCallback<>(collectionsCallback));
    }

    public void addComment(String authorizationHeader, String requestId, ValueFilter syncComment, Callback<ScheduleItem> scheduleItemCallback) {
        // addComment sends and receives the same ScheduleContainer shape: the comment filter is
        // applied to a new ScheduleItem, the item is wrapped, and the mapper unwraps the item from
        // the reply.
        ScheduleContainer container = new ScheduleContainer();
        ScheduleItem item = new ScheduleItem();
        item.applyFilter(syncComment);
        container.setSchedule(item);

        createRequest
                .addComment(authorizationHeader, requestId, container)
                .enqueue(new RetrofitCallback<>(scheduleItemCallback,
                        new RetrofitCallback.Mapper<ScheduleContainer, ScheduleItem>() {
                            @Override
                            public ScheduleItem map(ScheduleContainer scheduleContainer) {
                                return scheduleContainer.getSchedule();
                            }
                        }));
    }
}
