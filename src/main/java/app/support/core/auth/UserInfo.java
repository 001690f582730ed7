/*
 * Identity describing a known user by installation id, user id, name and email. Name and email are
 * guarded by the PrivacySettings COPPA flag in two places: the builder leaves them null when the
 * flag is on at build time, and the getters hide them whenever the flag is on at read time. equals
 * and hashCode use the raw fields rather than the getters, so the masking never changes
 * comparisons. The installation id comes from PrivacySettings, either when a builder is
 * constructed or when loadInstallationId is called.
 */
package app.support.core.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.log.Logger;
import zendesk.provider.PrivacySettings;

public class UserInfo implements Identity {

    /**
     * The installation id loaded from the installation provider.
     */
    public String installationId;

    public String userId;

    public String name;

    public String email;

    public UserInfo() {
    }

    @Nullable
    public String getName() {
        // The flag is checked on every call, so a stored name becomes hidden as soon as COPPA
        // turns on and shows again when it turns off.
        return PrivacySettings.INSTANCE.isCoppaEnabled() ? null : name;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getEmail() {
        return PrivacySettings.INSTANCE.isCoppaEnabled() ? null : email;
    }

    @NonNull
    public String getInstallationId() {
        return installationId;
    }

    /**
     * Loads the installation id from the installation provider.
     */
    public void loadInstallationId() {
        // This overwrites any installation id that is already set with the library's current one.
        installationId = PrivacySettings.INSTANCE.getInstallationId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UserInfo.class != o.getClass()) return false;

        UserInfo userInfo = (UserInfo) o;

        // Raw fields are compared directly, so two objects that differ only in a masked name or
        // email are still unequal while COPPA is on.
        if (email != null ? !email.equals(userInfo.email) : userInfo.email != null) {
            return false;
        }

        if (userId != null ? !userId.equals(userInfo.userId) : userInfo.userId != null) {
            return false;
        }

        if (name != null ? !name.equals(userInfo.name) : userInfo.name != null) {
            return false;
        }

        return !(installationId != null ? !installationId.equals(userInfo.installationId) : userInfo.installationId != null);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over the same four fields that equals checks, in a
        // fixed order, with null fields contributing 0.
        int result = installationId != null ? installationId.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);

        return result;
    }

    /*******************************************************
     *
     *                  BUILDER CLASS
     *
     ******************************************************/
    public static class UserInfoBuilder {
        /**
         * Log tag used when build drops name and email.
         */
        public static final String TAG = "b$b";
        public String userId;
        public String name;
        public String email;

        // Defaults to the id of this installation of the library.
        public String installationIdDefault = PrivacySettings.INSTANCE.getInstallationId();

        // Public constructor
        public UserInfoBuilder() {

        }

        public UserInfoBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public UserInfoBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserInfoBuilder withEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * Returns the Identity interface type. The installation id is the one read when this
         * builder was constructed, not at build time. userId is copied in every case.
         */
        public Identity build() {
            UserInfo info = new UserInfo();

            info.installationId = installationIdDefault;
            info.userId = userId;

            if (PrivacySettings.INSTANCE.isCoppaEnabled()) {           // If we are in COPPA mode, we should
                // The error is logged whenever COPPA is on, even if neither a name nor an email
                // was set.
                Logger.error(TAG, "Ignoring name and / or email because we are in COPPA mode");
                // ignore name and email
            } else {
                info.name = name;
                info.email = email;
            }

            return info;
        }
    }
}
