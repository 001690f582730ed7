package support.sdk.core.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import app.model.api.MediaBlock;
import support.sdk.callback.Callback;

/**
 * Uploads files to attach to a request, and deletes an upload by its token.
 */
public interface UploadService2 {

    /**
     * callback may be null in both methods; the upload or delete then runs with no one told.
     */
    void uploadAttachment(@NonNull String fileName, @NonNull File file, @NonNull String contentType, @Nullable Callback<MediaBlock> callback);

    void deleteAttachment(@NonNull String token, @Nullable Callback<Void> callback);
}
