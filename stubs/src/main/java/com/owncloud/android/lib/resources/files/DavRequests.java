// Stand-in for owncloud-android-library: the WebDAV requests (PROPFIND, SEARCH, ...) the file operations share.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.HttpClientBase;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.model.RemoteFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DavRequests {
    static final MediaType XML = MediaType.get("application/xml; charset=utf-8");

    static final String ALL_PROPS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<d:propfind xmlns:d=\"DAV:\" xmlns:oc=\"http://owncloud.org/ns\" xmlns:nc=\"http://nextcloud.org/ns\"><d:prop>"
            + PROP_LIST()
            + "</d:prop></d:propfind>";

    static String PROP_LIST() {
        return "<d:displayname/><d:getcontenttype/><d:resourcetype/><d:getcontentlength/><d:getlastmodified/>"
                + "<d:creationdate/><d:getetag/><d:quota-used-bytes/><d:quota-available-bytes/>"
                + "<oc:permissions/><oc:id/><oc:fileid/><oc:size/><oc:favorite/><oc:owner-id/><oc:owner-display-name/>"
                + "<nc:has-preview/><nc:is-encrypted/><nc:mount-type/><nc:note/><nc:sharees/><nc:creation_time/>";
    }

    private DavRequests() {
    }

    /** Runs PROPFIND with the given depth on a path under the user's files; entries in server order. */
    static List<WebdavEntry> propfind(HttpClientBase client, String remotePath, String depth) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(client.getFilesDavUri(remotePath))
                .header("Depth", depth)
                .method("PROPFIND", RequestBody.create(ALL_PROPS, XML));
        try (Response response = client.execute(builder)) {
            if (response.code() != 207) {
                throw new HttpStatusException(response.code(), response.message());
            }
            return parseMultiStatus(bodyString(response), filesRootPath(client));
        }
    }

    /** The href path of the user's files root, e.g. "/remote.php/dav/files/user". */
    static String filesRootPath(HttpClientBase client) {
        return URI.create(client.getFilesDavUri()).getRawPath();
    }

    static List<WebdavEntry> parseMultiStatus(String xml, String rootPath) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new InputSource(new StringReader(xml)));
        NodeList responses = doc.getElementsByTagNameNS(WebdavEntry.NS_DAV, "response");
        List<WebdavEntry> entries = new ArrayList<>();
        for (int i = 0; i < responses.getLength(); i++) {
            entries.add(new WebdavEntry((Element) responses.item(i), rootPath));
        }
        return entries;
    }

    static String bodyString(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }

    static ArrayList<Object> toData(List<WebdavEntry> entries) {
        ArrayList<Object> data = new ArrayList<>();
        for (WebdavEntry entry : entries) {
            data.add(new RemoteFile(entry));
        }
        return data;
    }

    /** Result for a finished HTTP exchange: success when the status is one of the expected ones. */
    static <T> RemoteOperationResult<T> result(Response response, int... okStatus) {
        int code = response.code();
        boolean ok = false;
        for (int s : okStatus) {
            ok |= s == code;
        }
        return new RemoteOperationResult<>(ok, code, response.message());
    }

    static <T> RemoteOperationResult<T> result(Exception e) {
        if (e instanceof HttpStatusException) {
            HttpStatusException h = (HttpStatusException) e;
            return new RemoteOperationResult<>(false, h.status, h.getMessage());
        }
        return new RemoteOperationResult<>(e);
    }

    static String parentPath(String path) {
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        int idx = p.lastIndexOf('/');
        return idx <= 0 ? "/" : p.substring(0, idx + 1);
    }

    static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super("HTTP " + status + " " + message);
            this.status = status;
        }
    }
}
