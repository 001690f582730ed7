/*
 * Uploads and deletes attachments by first getting a session from the repository and then passing
 * its authorization header to the upload provider. Each operation is two chained asynchronous
 * calls: repository.getSession, then the matching UploadProvider call. Each stage is wrapped in a
 * DelegatingCallback, so an error at either stage reaches the caller's callback when one was
 * given. On a successful upload, the MediaBlockHolder is unwrapped into its MediaBlock before it
 * is handed on.
 */
package zendesk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import support.sdk.callback.Callback;
import app.support.core.Session;
import app.model.api.MediaBlock;
import app.model.api.MediaBlockHolder;
import support.sdk.core.provider.Repository;
import support.sdk.core.provider.UploadService2;

import java.io.File;

public class AttachmentUploader implements UploadService2 {

    public final Repository repository;

    public final UploadProvider uploadService;

    public AttachmentUploader(Repository repository,
                              UploadProvider uploadService) {
        this.repository = repository;
        this.uploadService = uploadService;
    }

    @Override
    public void uploadAttachment(@NonNull final String fileName,
                                 @NonNull final File file,
                                 @NonNull final String contentType,
                                 @Nullable final Callback<MediaBlock> callback) {
        // The upload starts only from this onSuccess, because the authorization header comes from
        // the session; a failed session lookup goes straight to the caller's onError and no upload
        // is sent.
        repository.getSession(new DelegatingCallback<Session>(callback) {
            @Override
            public void onSuccess(Session session) {
                String authorizationHeader = session.getAuthorizationHeader();
                uploadService.uploadAttachment(authorizationHeader, fileName, file, contentType, new DelegatingCallback<MediaBlockHolder>(callback) {
                    @Override
                    public void onSuccess(MediaBlockHolder mediaBlockHolder) {
                        // The callback is @Nullable, so an upload with no callback still runs, but
                        // its MediaBlock result is dropped.
                        if (callback != null) {
                            callback.onSuccess(mediaBlockHolder.getBlock());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deleteAttachment(@NonNull final String token,
                                 @Nullable final Callback<Void> callback) {
        repository.getSession(new DelegatingCallback<Session>(callback) {
            @Override
            public void onSuccess(Session session) {
                // This follows the same session-then-call chain as uploadAttachment; the token
                // identifies the uploaded attachment to remove.
                uploadService.deleteAttachment(session.getAuthorizationHeader(), token, new DelegatingCallback<Void>(callback) {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null) {
                            callback.onSuccess(aVoid);
                        }
                    }
                });
            }
        });
    }
}
