/*
 * Collects a feedback ticket's subject, description, tags, device details and form settings when
 * it is built, then turns them into a SyncRequest on each submit call. The constructor works out
 * the subject and copies the additional info, and create fills the remaining arguments from
 * PrivacySettings.INSTANCE. submit first checks isValid, then fills a new SyncRequest through the
 * four helper methods and hands it to the provider. The provider's outcome is passed on to the
 * caller's callback. The helpers are public so tests can call each one on its own request.
 */
package app.feedback.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.resources.SupportStringIds;
import app.model.api.SyncRequest;
import app.support.core.DeviceInfo;
import app.support.core.auth.Identity;
import app.support.core.auth.UserInfo;
import app.support.log.Logger;
import support.sdk.core.provider.FeedbackProvider;
import zendesk.provider.PrivacySettings;
import support.sdk.callback.Callback;
import support.sdk.callback.FeedbackError;
import support.sdk.callback.FeedbackException;
import app.util.ListUtils;
import app.util.StringUtils;
import support.sdk.storage.IdentityStorage;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Configuration used to send feedback requests. It gives you the following benefits:
 * <p>
 * <ul><li>Automatically add tags to your requests</li> <li>Include custom fields with the details</li> </ul>
 */
public class ZendeskFeedbackConnector implements Feedback {
    /**
     * Taken from the additional info; it is attached below the user's text at submit time rather
     * than replacing it.
     */
    public final String description;
    public final String subject;
    public final List<String> tags;
    /**
     * Kept apart from tags so the two lists are merged only when a request is built.
     */
    public final List<String> extraTags;
    public final List<Object> customFieldValues;
    public final Map<String, String> deviceInfo;
    public final Long ticketFormId;
    public final FeedbackProvider provider;
    public final IdentityStorage identity;

    /**
     * Use this to create the connector, which will be used to send feedback
     */
    public ZendeskFeedbackConnector(@Nullable Context context,
                                    @Nullable FeedbackInfo additionalInfo,
                                    @Nullable List<String> extraTags,
                                    @Nullable List<Object> customFieldValues,
                                    @Nullable Long ticketFormId,
                                    @NonNull FeedbackProvider provider,
                                    @NonNull IdentityStorage identity) {
        // With no additional info, description and tags stay null, and the later steps skip them.
        this.description = additionalInfo == null ? null : additionalInfo.getDescription();
        // The subject is chosen in this order: additional info with a subject uses that subject;
        // additional info without one gets "App Ticket" and ignores context; no additional info
        // uses the string resource when a context exists, and "App Ticket" otherwise.
        this.subject = additionalInfo == null ? (context == null ? "App Ticket" : context
                .getString(SupportStringIds.contact_fragment_request_subject)) :
                additionalInfo.getSubject() == null ? "App Ticket" : additionalInfo.getSubject();
        this.tags = additionalInfo == null ? null : additionalInfo.getTags();
        // Device details are read once, here, so every submit from this connector carries the same
        // map.
        this.deviceInfo = context == null ? null : new DeviceInfo(context).toMap();
        this.extraTags = extraTags;
        this.customFieldValues = customFieldValues;
        this.ticketFormId = ticketFormId;
        this.provider = provider;
        this.identity = identity;
    }

    /**
     * Only context, additional info and extra tags come from the caller; the form fields, form id,
     * provider and identity storage all come from PrivacySettings.INSTANCE.
     */
    public static ZendeskFeedbackConnector create(Context context, FeedbackInfo additionalInfo, List<String> extraTags) {
        return new ZendeskFeedbackConnector(context,
                additionalInfo,
                extraTags,
                PrivacySettings.INSTANCE.getCustomFields(),
                PrivacySettings.INSTANCE.getTicketFormId(),
                PrivacySettings.INSTANCE.getProviderStore().getFeedbackStore(),
                PrivacySettings.INSTANCE.getIdentityModule().getIdentityStorage());
    }
    /**
     * Confirms that the feedback request is correctly configured
     *
     * @return true if all required configuration is available, false otherwise
     */
    public boolean isValid() {
        final boolean isProviderPresent = provider != null;
        // An identity storage that holds no current identity counts the same as having no storage.
        final boolean hasIdentity = identity != null && identity.getIdentity() != null;
        final boolean isConnectorValid = isProviderPresent && hasIdentity;
        // A warning is only logged; callers decide what to do with the false result.
        if (!isConnectorValid) {
            Logger.warn("ZendeskFeedbackConnector", "Connector is invalid, unable to send " +
                    "feedback. " + String.format(Locale.US, "Provider available: %s, " + "identity is valid: %s",
                    isProviderPresent, hasIdentity));
        }

        return isConnectorValid;
    }

    /**
     * Sends feedback using all of the configuration provided.
     *
     * @param providedDescription description provided by the end user.
     * @param callback            The callback used to inform you of the feedback request's success or failure
     */
    public void submit(final String providedDescription, @Nullable final List<String> tags, final Callback<SyncRequest> callback) {
        // Stops before any request is built, so an invalid connector never reaches the provider.
        if (!isValid()) {
            if (callback != null) {
                callback.onError(new FeedbackException("Configuration is invalid, unable to send feedback."));
            }
            return;
        }

        Logger.debug("ZendeskFeedbackConnector", "Configuration is valid, attempting to send feedback...");

        final SyncRequest syncRequest = new SyncRequest();

        addCustomFields(syncRequest, customFieldValues, ticketFormId, deviceInfo);
        // Safe to dereference identity here because isValid just confirmed it is non-null.
        addIdentity(syncRequest, identity.getIdentity());

        setSubjectAndDescription(syncRequest, subject, providedDescription, description);
        // The stored tags and extra tags go to the segments. The tags argument of this method is
        // set separately on the request just below.
        addTags(syncRequest, this.tags, extraTags);

        // A null argument leaves the request's tags as they were; an empty list is still set.
        if (tags != null) {
            syncRequest.setTags(tags);
        }

        provider.sendFeedback(syncRequest, new Callback<SyncRequest>() {
            @Override
            public void onSuccess(SyncRequest response) {
                Logger.debug("ZendeskFeedbackConnector", "Feedback submitted successfully.");
                if (callback != null) {
                    // The request built here is reported to the caller, not the response object
                    // the provider returns.
                    callback.onSuccess(syncRequest);
                }
            }

            @Override
            public void onError(FeedbackError error) {
                Logger.error("ZendeskFeedbackConnector", error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    @VisibleForTesting
    public void addCustomFields(@NonNull final SyncRequest syncRequest,
                                @Nullable final List<Object> customFieldValues,
                                @Nullable final Long ticketFormId,
                                @Nullable final Map<String, String> deviceInfo) {
        // All three values are set even when null, so a null form id or device map is passed
        // through as null.
        syncRequest.setIdFilter(ticketFormId);
        syncRequest.setExtras(customFieldValues);
        syncRequest.setSdkInfo(deviceInfo);
    }

    @VisibleForTesting
    public void addTags(@NonNull final SyncRequest syncRequest, @Nullable final List<String> requestTags, @Nullable final List<String> extraTags) {

        // Only a combined list that is non-empty per ListUtils.isNotEmpty is set, so with no tags
        // the segments are never touched.
        final List<String> allTags = ListUtils.combine(requestTags, extraTags);
        if (ListUtils.isNotEmpty(allTags)) {
            Logger.debug("ZendeskFeedbackConnector", "Adding tags to feedback...");
            syncRequest.setSegments(allTags);
        }
    }

    @VisibleForTesting
    public void addIdentity(@NonNull final SyncRequest syncRequest, @Nullable final Identity identity) {
        // Identities of any other type, or a UserInfo without a name, leave the label unset.
        if (identity instanceof UserInfo) {
            final UserInfo userInfo = (UserInfo) identity;
            if (StringUtils.hasLength(userInfo.getName())) {
                syncRequest.setLabel(userInfo.getName());
            }
        }
    }

    @VisibleForTesting
    public void setSubjectAndDescription(@NonNull final SyncRequest syncRequest,
                                         @NonNull final String subject,
                                         @Nullable final String providedDescription,
                                         @Nullable final String requestDescription) {
        // The subject is stored through setOwner, and the combined description below goes through
        // setQuery.
        syncRequest.setOwner(subject);

        final StringBuilder description = new StringBuilder(100);
        description.append(providedDescription);

        // For example, "App crashes" with additional info "Beta user" becomes "App crashes", a
        // blank line, a line of 30 dashes, a blank line, then "Beta user".
        if (StringUtils.hasLength(requestDescription)) {
            Logger.debug("ZendeskFeedbackConnector", "Additional info is present. Attaching to " + "description.");
            description.append("\n\n").append("------------------------------").append("\n").append("\n").append(requestDescription);
        }

        syncRequest.setQuery(description.toString());
    }
}
