package support.attachments;

import com.zendesk.sdk.feedback.ui.AttachmentContainerHost;

import app.support.log.Logger;
import app.support.media.FileAttachment;
import app.model.api.MediaBlock;
import app.model.api.MediaInfo;
import support.sdk.core.provider.UploadService2;
import support.sdk.callback.Callback;
import support.sdk.callback.FeedbackError;
import app.util.ListUtils;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads files through the upload service and keeps track of their progress.
 * <p>
 * The listener is told about every finished upload and once all started uploads have finished.
 */
public class AttachmentUploader {

    /**
     * The tag comes only from getTag, which passes it to every log line written by the upload
     * callbacks.
     */
    public static final String TAG = "b";

    public final UploadService2 store;
    /**
     * Each upload raises startedCount once and finishedCount once, whether it succeeds or fails.
     * When the two are equal, nothing is in flight; two started and one finished leaves one still
     * running.
     */
    public AtomicInteger startedCount = new AtomicInteger(0);
    public AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Written from network callbacks but read without locking elsewhere. Only notifyIfComplete is
     * synchronized.
     */
    public Map<File, MediaBlock> uploadedFiles = new HashMap<>();
    public List<File> pendingFiles = new ArrayList<>();
    public UploadListener listener;
    public boolean finished = false;

    /**
     * @param listener the listener to notify of events.
     * @param store    The service to make the upload requests
     */
    public AttachmentUploader(UploadListener listener, UploadService2 store) {
        this.listener = listener;
        this.store = store;
    }

    /**
     * Registers the file to be uploaded. Can potentially create network traffic,
     * but does not wait for it to complete.
     *
     * @param attachment The file to upload
     * @param metadata   The metadata for the upload
     */
    public void uploadFile(FileAttachment attachment, String metadata) {
        pendingFiles.add(attachment.getFile());
        startedCount.incrementAndGet();
        // The file is added to pendingFiles and counted before the request is made, so a callback
        // that fires right away still sees it registered.
        store.uploadAttachment(attachment.getFile().getName(), attachment.getFile(), metadata, createCallback(attachment));
    }

    public void cancelPending() {
        // Must be set before any uploads still in flight finish, so that their onSuccess deletes
        // the result again.
        finished = true;
        List<String> uploadKeys = getUploadTokens();
        if (ListUtils.isNotEmpty((Collection) uploadKeys)) {
            for (String key : uploadKeys) {
                // Only files already uploaded have keys. Uploads still running get deleted later,
                // in onSuccess.
                store.deleteAttachment(key, null);
            }
        }
    }

    /**
     * @return The registered files grouped by whether their upload has completed
     */
    public HashMap<AttachmentContainerHost.AttachmentState, List<File>> getStatusByFile() {
        List<File> uploaded = new ArrayList<>(uploadedFiles.keySet());

        List<File> uploading = new ArrayList<>();
        for (File f : pendingFiles) {
            // A failed upload is dropped from pendingFiles, so it appears in neither list.
            if (!uploaded.contains(f)) {
                uploading.add(f);
            }
        }

        HashMap<AttachmentContainerHost.AttachmentState, List<File>> statuses = new HashMap<>();
        statuses.put(AttachmentContainerHost.AttachmentState.UPLOADED, uploaded);
        statuses.put(AttachmentContainerHost.AttachmentState.UPLOADING, uploading);

        return statuses;
    }

    /**
     * @return Returns the upload tokens that have been acquired
     */
    public List<String> getUploadTokens() {
        List<String> tokens = new ArrayList<>();
        for (MediaBlock m : uploadedFiles.values()) {
            if (m != null) {
                tokens.add(m.getKey());
            }
        }
        return tokens;
    }

    /**
     * @return The list of attachments that have already been uploaded
     */
    public List<MediaInfo> getAttachments() {
        Collection<MediaBlock> blocks = uploadedFiles.values();
        List<MediaInfo> mediaInfo = new ArrayList<>();

        for (MediaBlock block : blocks) {
            if (block != null) {
                mediaInfo.add(block.getMedia());
            }
        }

        return mediaInfo;
    }

    /**
     * @return Whether the number of finished uploads has reached the number of started uploads
     */
    public boolean isComplete() {
        return this.startedCount.get() == this.finishedCount.get();
    }

    /**
     * Clears all counters and files, but only when no upload is still running.
     */
    public void reset() {
        // Does nothing while any upload is still running, so a late callback cannot increment
        // counters that were already cleared.
        if (startedCount.get() == finishedCount.get()) {
            startedCount.set(0);
            finishedCount.set(0);
            uploadedFiles.clear();
            pendingFiles.clear();
        }
    }

    /**
     * @param list The list of possible new files to upload
     * @return Filters out the files that have already been uploaded or are in progress
     */
    public List<FileAttachment> filterNewUploads(List<FileAttachment> list) {
        List<FileAttachment> newUploads = new ArrayList<>();

        for (FileAttachment attachment : list) {
            if (attachment == null) {
                continue;
            }

            boolean contains = false;
            for (File pending : this.pendingFiles) {
                // Compares by absolute path rather than by File identity, so two File objects
                // pointing at the same path count as a duplicate. Only pendingFiles is checked
                // here.
                if (pending.getAbsolutePath().equals(attachment.getFile().getAbsolutePath())){
                    contains = true;
                }
            }

            if(!contains){
                newUploads.add(attachment);
            }
        }

        return newUploads;
    }

    /**
     * Sets the listener that will receive update messages when the uploading progresses
     *
     * @param listener
     */
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void removeFile(File file) {
        if (uploadedFiles != null && uploadedFiles.get(file) != null && StringUtils.hasLength(uploadedFiles.get(file).getKey())) {
            store.deleteAttachment(uploadedFiles.get(file).getKey(), null);
        }

        // finishedCount is not changed here, so isComplete stays the same after a file is removed.
        pendingFiles.remove(file);
        uploadedFiles.remove(file);
    }

    public final synchronized void notifyIfComplete() {
        if (isComplete() && listener != null) {
            // Runs on every finish once the counts match, so it can fire more than once over the
            // uploader's life.
            listener.onAllUploaded(uploadedFiles);
        }
    }

    public final Callback<MediaBlock> createCallback(final FileAttachment attachment) {
        return new Callback<MediaBlock>() {
            @Override
            public void onSuccess(final MediaBlock result) {
                if (result != null && result.getMedia() != null) {
                    Logger.debug(getTag(), String.format(Locale.US, "Image successfully uploaded: %s", result.getMedia().getDescription()));
                }
                finishedCount.incrementAndGet();
                // A null result is still stored. getUploadTokens and getAttachments skip it.
                uploadedFiles.put(attachment.getFile(), result);

                if (listener != null) {
                    listener.onUploaded(result, attachment);
                }

                // Uploads that finish after cancelling are deleted again
                if (finished && result != null && StringUtils.hasLength(result.getKey())) {
                    store.deleteAttachment(result.getKey(), null);
                }

                notifyIfComplete();
            }

            @Override
            public void onError(FeedbackError errorResponse) {
                Logger.error(getTag(), String.format(Locale.US, "Error; Reason: %s, Status: %s, isNetworkError: %s", errorResponse.getReason(), errorResponse.getStatus(), errorResponse.isNetworkError()));
                // Counted as finished so isComplete can still become true after a failure.
                finishedCount.incrementAndGet();
                pendingFiles.remove(attachment.getFile());

                if (listener != null) {
                    listener.onUploadFailed(errorResponse, attachment);
                }

                notifyIfComplete();
            }
        };
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The listener that should be told to update the UI of progress
     */
    public interface UploadListener {
        void onUploaded(MediaBlock mediaBlock, FileAttachment attachment);

        void onUploadFailed(FeedbackError errorResponse, FileAttachment attachment);

        void onAllUploaded(Map<File, MediaBlock> uploadedFiles);
    }
}
