/*
 * Wraps the upload service. An upload sends the file as a request body typed by the given content
 * type, a delete passes the attachment token, and both report through RetrofitCallback.
 */
package zendesk.provider;

import com.zendesk.sdk.network.UploadService;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import support.sdk.callback.Callback;
import support.sdk.callback.RetrofitCallback;
import app.model.api.MediaBlockHolder;

import java.io.File;

public class UploadProvider {

    public final UploadService uploadService;

    public UploadProvider(UploadService uploadService) {
        this.uploadService = uploadService;
    }

    /**
     * MediaType.parse returns null for a malformed content type, in which case OkHttp sends the
     * file body without a Content-Type.
     */
    public void uploadAttachment(String authorizationHeader, String fileName, File file, String contentType, Callback<MediaBlockHolder> mediaCallback) {
        uploadService
                .uploadAttachment(authorizationHeader, fileName, RequestBody.create(MediaType.parse(contentType), file))
                .enqueue(new RetrofitCallback<>(mediaCallback));
    }

    public void deleteAttachment(String authorizationHeader, String token, Callback<Void> voidCallback) {
        uploadService
                .deleteAttachment(authorizationHeader, token)
                .enqueue(new RetrofitCallback<>(voidCallback));
    }
}
