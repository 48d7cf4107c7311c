// Stand-in for owncloud-android-library WebdavEntry: one <d:response> of a PROPFIND/SEARCH multistatus, with the properties the app reads.
package com.owncloud.android.lib.common.network;

import android.net.Uri;

import com.owncloud.android.lib.resources.shares.ShareeUser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The library builds entries from Jackrabbit multistatus responses and also reads properties such
 * as lock state and tags; this stub parses a DOM element and reads only the properties below,
 * leaving the others unset.
 */
public class WebdavEntry {
    public static final String NS_DAV = "DAV:";
    public static final String NS_OC = "http://owncloud.org/ns";
    public static final String NS_NC = "http://nextcloud.org/ns";
    public static final String DIR_TYPE = "DIR";

    public enum MountType { INTERNAL, EXTERNAL, GROUP }

    private String name;
    private String path;
    private String uri;
    private String contentType;
    private String eTag;
    private String permissions;
    private String remoteId;
    private String localId;
    private long contentLength;
    private long size;
    private long createTimestamp;
    private long modifiedTimestamp;
    private boolean favorite;
    private boolean encrypted;
    private boolean hasPreview;
    private MountType mountType = MountType.INTERNAL;
    private String ownerId;
    private String ownerDisplayName;
    private String note = "";
    private ShareeUser[] sharees = new ShareeUser[0];

    /**
     * @param response  a {DAV:}response element
     * @param splitPath the href prefix of the user's root, e.g. "/remote.php/dav/files/user"
     */
    public WebdavEntry(Element response, String splitPath) {
        String href = text(first(response, NS_DAV, "href"));
        uri = href;
        String decoded = Uri.decode(href);
        String rootPath = Uri.decode(splitPath);
        int idx = decoded.indexOf(rootPath);
        path = idx >= 0 ? decoded.substring(idx + rootPath.length()) : decoded;
        if (path.isEmpty()) {
            path = "/";
        }
        String trimmed = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        name = trimmed.substring(trimmed.lastIndexOf('/') + 1);

        Element prop = null;
        NodeList propstats = response.getElementsByTagNameNS(NS_DAV, "propstat");
        for (int i = 0; i < propstats.getLength(); i++) {
            Element propstat = (Element) propstats.item(i);
            String status = text(first(propstat, NS_DAV, "status"));
            if (status == null || status.contains(" 200")) {
                prop = first(propstat, NS_DAV, "prop");
                break;
            }
        }
        if (prop == null) {
            return;
        }
        Element resourceType = first(prop, NS_DAV, "resourcetype");
        boolean collection = resourceType != null && first(resourceType, NS_DAV, "collection") != null;
        contentType = collection ? DIR_TYPE : text(first(prop, NS_DAV, "getcontenttype"));
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        if (collection && !path.endsWith("/")) {
            path = path + "/";
        }
        contentLength = parseLong(text(first(prop, NS_DAV, "getcontentlength")));
        String ocSize = text(first(prop, NS_OC, "size"));
        size = ocSize != null ? parseLong(ocSize) : contentLength;
        if (!collection && ocSize == null) {
            size = contentLength;
        }
        Date modified = WebdavUtils.parseResponseDate(text(first(prop, NS_DAV, "getlastmodified")));
        modifiedTimestamp = modified != null ? modified.getTime() : 0;
        String creationTime = text(first(prop, NS_NC, "creation_time"));
        if (creationTime != null && parseLong(creationTime) > 0) {
            createTimestamp = parseLong(creationTime) * 1000;
        } else {
            Date created = WebdavUtils.parseResponseDate(text(first(prop, NS_DAV, "creationdate")));
            createTimestamp = created != null ? created.getTime() : 0;
        }
        eTag = stripQuotes(text(first(prop, NS_DAV, "getetag")));
        permissions = text(first(prop, NS_OC, "permissions"));
        if (permissions == null) {
            permissions = "";
        }
        remoteId = text(first(prop, NS_OC, "id"));
        localId = text(first(prop, NS_OC, "fileid"));
        favorite = "1".equals(text(first(prop, NS_OC, "favorite")));
        String enc = text(first(prop, NS_NC, "is-encrypted"));
        encrypted = "1".equals(enc) || "true".equalsIgnoreCase(enc);
        String preview = text(first(prop, NS_NC, "has-preview"));
        hasPreview = "1".equals(preview) || "true".equalsIgnoreCase(preview);
        String mount = text(first(prop, NS_NC, "mount-type"));
        if ("external".equalsIgnoreCase(mount)) {
            mountType = MountType.EXTERNAL;
        } else if ("group".equalsIgnoreCase(mount)) {
            mountType = MountType.GROUP;
        } else {
            mountType = MountType.INTERNAL;
        }
        ownerId = text(first(prop, NS_OC, "owner-id"));
        ownerDisplayName = text(first(prop, NS_OC, "owner-display-name"));
        String n = text(first(prop, NS_NC, "note"));
        note = n != null ? n : "";
        Element shareesElement = first(prop, NS_NC, "sharees");
        if (shareesElement != null) {
            List<ShareeUser> list = new ArrayList<>();
            NodeList children = shareesElement.getElementsByTagNameNS(NS_NC, "sharee");
            for (int i = 0; i < children.getLength(); i++) {
                Element sharee = (Element) children.item(i);
                list.add(new ShareeUser(text(first(sharee, NS_NC, "id")),
                        text(first(sharee, NS_NC, "display-name")),
                        text(first(sharee, NS_NC, "type"))));
            }
            sharees = list.toArray(new ShareeUser[0]);
        }
    }

    static Element first(Element parent, String ns, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && localName.equals(child.getLocalName()) && ns.equals(child.getNamespaceURI())) {
                return (Element) child;
            }
        }
        return null;
    }

    static String text(Element e) {
        return e == null ? null : e.getTextContent();
    }

    private static long parseLong(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String stripQuotes(String s) {
        if (s == null) {
            return null;
        }
        String r = s.trim();
        if (r.startsWith("W/")) {
            r = r.substring(2);
        }
        if (r.length() >= 2 && r.startsWith("\"") && r.endsWith("\"")) {
            r = r.substring(1, r.length() - 1);
        }
        return r;
    }

    public String getName() { return name; }
    public String getPath() { return path; }
    public String getUri() { return uri; }
    public String getContentType() { return contentType; }
    public boolean isDirectory() { return DIR_TYPE.equals(contentType); }
    public String getETag() { return eTag; }
    public String getPermissions() { return permissions; }
    public String getRemoteId() { return remoteId; }
    public String getLocalId() { return localId; }
    public long getContentLength() { return contentLength; }
    public long getSize() { return size; }
    public long getCreateTimestamp() { return createTimestamp; }
    public long getModifiedTimestamp() { return modifiedTimestamp; }
    public boolean isFavorite() { return favorite; }
    public boolean isEncrypted() { return encrypted; }
    public boolean isHasPreview() { return hasPreview; }
    public MountType getMountType() { return mountType; }
    public String getOwnerId() { return ownerId; }
    public String getOwnerDisplayName() { return ownerDisplayName; }
    public String getNote() { return note; }
    public ShareeUser[] getSharees() { return sharees; }
}
