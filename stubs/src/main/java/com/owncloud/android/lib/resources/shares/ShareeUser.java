// Stand-in for nextcloud-android-library ShareeUser: a user or group a file is shared with.
package com.owncloud.android.lib.resources.shares;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareeUser implements Parcelable {
    private String userId;
    private String displayName;
    private String shareType;

    public ShareeUser() {
    }

    public ShareeUser(String userId, String displayName, String shareType) {
        this.userId = userId;
        this.displayName = displayName;
        this.shareType = shareType;
    }

    protected ShareeUser(Parcel in) {
        userId = in.readString();
        displayName = in.readString();
        shareType = in.readString();
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getShareType() { return shareType; }
    public void setShareType(String shareType) { this.shareType = shareType; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(displayName);
        dest.writeString(shareType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareeUser> CREATOR = new Creator<ShareeUser>() {
        @Override
        public ShareeUser createFromParcel(Parcel in) {
            return new ShareeUser(in);
        }

        @Override
        public ShareeUser[] newArray(int size) {
            return new ShareeUser[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShareeUser)) return false;
        ShareeUser s = (ShareeUser) o;
        return java.util.Objects.equals(userId, s.userId) && java.util.Objects.equals(displayName, s.displayName)
                && java.util.Objects.equals(shareType, s.shareType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(userId, displayName, shareType);
    }

    @Override
    public String toString() {
        return "ShareeUser{userId=" + userId + ", displayName=" + displayName + ", shareType=" + shareType + "}";
    }
}
