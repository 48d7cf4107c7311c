// Stand-in for owncloud-android-library UserInfo: the OCS user record (cloud/user).
package com.owncloud.android.lib.common;

import java.util.ArrayList;

public class UserInfo {
    private String id;
    private Boolean enabled;
    private String displayName;
    private String email;
    private String phone;
    private String address;
    private String website;
    private String twitter;
    private Quota quota;
    private ArrayList<String> groups;

    public UserInfo() {
    }

    public UserInfo(String id, Boolean enabled, String displayName, String email, String phone, String address,
                    String website, String twitter, Quota quota, ArrayList<String> groups) {
        this.id = id;
        this.enabled = enabled;
        this.displayName = displayName;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.website = website;
        this.twitter = twitter;
        this.quota = quota;
        this.groups = groups;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public Boolean getEnabled() { return enabled; }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public String getTwitter() { return twitter; }
    public void setTwitter(String twitter) { this.twitter = twitter; }
    public Quota getQuota() { return quota; }
    public void setQuota(Quota quota) { this.quota = quota; }
    public ArrayList<String> getGroups() { return groups; }
    public void setGroups(ArrayList<String> groups) { this.groups = groups; }

    @Override
    public String toString() {
        return "UserInfo{id=" + id + ", displayName=" + displayName + ", enabled=" + enabled + ", quota=" + quota + ", groups=" + groups + "}";
    }
}
