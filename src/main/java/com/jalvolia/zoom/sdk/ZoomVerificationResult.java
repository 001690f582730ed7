/*
 * Result of one session: status, face metrics, count of sessions performed and session id, passed
 * between components as a Parcelable. The metrics travel as a nested Parcelable, so unparceling a
 * result also runs the metrics' facemap lookup and file restore. The count and session id are only
 * set through their setters after construction.
 */
package com.jalvolia.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Contains details about the result of a Zoom session.
 */
public final class ZoomVerificationResult implements Parcelable {
    public ZoomVerificationStatus status;
    public ZoomFaceBiometricMetrics faceMetrics;
    public int countOfZoomSessionsPerformed;
    public String sessionId;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Status must be non-null, since only its constant name is written and valueOf reads it
        // back; the write order must match the Parcel constructor.
        dest.writeString(status.name());
        // writeParcelable accepts null, and readParcelable then returns null, which is why
        // getFaceMetrics is marked nullable.
        dest.writeParcelable(faceMetrics, 0);
        dest.writeInt(countOfZoomSessionsPerformed);
        dest.writeString(sessionId);
    }

    public ZoomVerificationResult(Parcel in) {
        status = ZoomVerificationStatus.valueOf(in.readString());
        // The class loader lets the Parcel find ZoomFaceBiometricMetrics.CREATOR.
        faceMetrics = in.readParcelable(ZoomFaceBiometricMetrics.class.getClassLoader());
        countOfZoomSessionsPerformed = in.readInt();
        sessionId = in.readString();
    }

    public static final Creator<ZoomVerificationResult> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new ZoomVerificationResult(in);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ZoomVerificationResult[size];
        }
    };

    /**
     * Count stays 0 and session id null until their setters are called.
     */
    public ZoomVerificationResult(ZoomVerificationStatus status, ZoomFaceBiometricMetrics faceBiometricMetrics) {
        this.status = status;
        this.faceMetrics = faceBiometricMetrics;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException.
     */
    public final void setCountOfZoomSessionsPerformed(Integer countOfZoomSessionsPerformed) {
        this.countOfZoomSessionsPerformed = countOfZoomSessionsPerformed;
    }

    public final Integer getCountOfZoomSessionsPerformed() {
        return countOfZoomSessionsPerformed;
    }

    @Nullable
    public final ZoomFaceBiometricMetrics getFaceMetrics() {
        return faceMetrics;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final ZoomVerificationStatus getStatus() {
        return status;
    }
}
