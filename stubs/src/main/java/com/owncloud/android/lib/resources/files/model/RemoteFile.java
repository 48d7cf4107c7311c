// Stand-in for owncloud-android-library RemoteFile: a file or folder on the server, filled from a WebdavEntry.
package com.owncloud.android.lib.resources.files.model;

import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.resources.shares.ShareeUser;

public class RemoteFile {
    private String remotePath;
    private String mimeType;
    private long length;
    private long creationTimestamp;
    private long modifiedTimestamp;
    private String etag;
    private String permissions;
    private String remoteId;
    private String localId;
    private long size;
    private boolean favorite;
    private boolean encrypted;
    private boolean hasPreview;
    private WebdavEntry.MountType mountType;
    private String ownerId;
    private String ownerDisplayName;
    private String note;
    private ShareeUser[] sharees = new ShareeUser[0];

    public RemoteFile() {
    }

    /**
     * This stub stores any path as given, including null, an empty string or one without a leading
     * slash; the library's RemoteFile constructor throws IllegalArgumentException for such a path.
     */
    public RemoteFile(String path) {
        remotePath = path;
    }

    public RemoteFile(WebdavEntry we) {
        remotePath = we.getPath();
        mimeType = we.getContentType();
        length = we.getContentLength();
        creationTimestamp = we.getCreateTimestamp();
        modifiedTimestamp = we.getModifiedTimestamp();
        etag = we.getETag();
        permissions = we.getPermissions();
        remoteId = we.getRemoteId();
        localId = we.getLocalId();
        size = we.getSize();
        favorite = we.isFavorite();
        encrypted = we.isEncrypted();
        hasPreview = we.isHasPreview();
        mountType = we.getMountType();
        ownerId = we.getOwnerId();
        ownerDisplayName = we.getOwnerDisplayName();
        note = we.getNote();
        sharees = we.getSharees();
    }

    public String getRemotePath() { return remotePath; }
    public void setRemotePath(String remotePath) { this.remotePath = remotePath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }
    public long getCreationTimestamp() { return creationTimestamp; }
    public void setCreationTimestamp(long creationTimestamp) { this.creationTimestamp = creationTimestamp; }
    public long getModifiedTimestamp() { return modifiedTimestamp; }
    public void setModifiedTimestamp(long modifiedTimestamp) { this.modifiedTimestamp = modifiedTimestamp; }
    public String getEtag() { return etag; }
    public void setEtag(String etag) { this.etag = etag; }
    public String getPermissions() { return permissions; }
    public void setPermissions(String permissions) { this.permissions = permissions; }
    public String getRemoteId() { return remoteId; }
    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }
    public String getLocalId() { return localId; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isEncrypted() { return encrypted; }
    public void setEncrypted(boolean encrypted) { this.encrypted = encrypted; }
    public boolean isHasPreview() { return hasPreview; }
    public void setHasPreview(boolean hasPreview) { this.hasPreview = hasPreview; }
    public WebdavEntry.MountType getMountType() { return mountType; }
    public void setMountType(WebdavEntry.MountType mountType) { this.mountType = mountType; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public String getOwnerDisplayName() { return ownerDisplayName; }
    public void setOwnerDisplayName(String ownerDisplayName) { this.ownerDisplayName = ownerDisplayName; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public ShareeUser[] getSharees() { return sharees; }
    public void setSharees(ShareeUser[] sharees) { this.sharees = sharees; }

    public boolean isFolder() {
        return WebdavEntry.DIR_TYPE.equals(mimeType);
    }

    @Override
    public String toString() {
        return "RemoteFile{remotePath=" + remotePath + ", mimeType=" + mimeType + ", etag=" + etag + ", size=" + size + "}";
    }
}
