// Stand-in for nextcloud-android-library SearchRemoteOperation: WebDAV SEARCH (basicsearch) over the user's files.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.model.RemoteFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SearchRemoteOperation extends RemoteOperation<List<RemoteFile>> {

    public enum SearchType {
        FILE_SEARCH,
        FAVORITE_SEARCH,
        CONTENT_TYPE_SEARCH,
        RECENTLY_MODIFIED_SEARCH,
        PHOTO_SEARCH,
        GALLERY_SEARCH
    }

    private static final long RECENT_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final String searchQuery;
    private final SearchType searchType;
    private final boolean filterOutFiles;

    public SearchRemoteOperation(String query, SearchType searchType, boolean filterOutFiles) {
        this.searchQuery = query == null ? "" : query;
        this.searchType = searchType;
        this.filterOutFiles = filterOutFiles;
    }

    @Override
    protected RemoteOperationResult<List<RemoteFile>> run(OwnCloudClient client) {
        String scope = "/files/" + client.getUserIdEncoded();
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<d:searchrequest xmlns:d=\"DAV:\" xmlns:oc=\"http://owncloud.org/ns\" xmlns:nc=\"http://nextcloud.org/ns\">"
                + "<d:basicsearch><d:select><d:prop>" + DavRequests.PROP_LIST() + "</d:prop></d:select>"
                + "<d:from><d:scope><d:href>" + escape(scope) + "</d:href><d:depth>infinity</d:depth></d:scope></d:from>"
                + "<d:where>" + where() + "</d:where>"
                + orderBy()
                + "</d:basicsearch></d:searchrequest>";
        Request.Builder builder = new Request.Builder()
                .url(client.getDavUri() + "/")
                .method("SEARCH", RequestBody.create(body, okhttp3.MediaType.get("text/xml; charset=utf-8")));
        try (Response response = client.execute(builder)) {
            if (response.code() != 207) {
                return DavRequests.result(response, 207);
            }
            List<WebdavEntry> entries =
                    DavRequests.parseMultiStatus(DavRequests.bodyString(response), DavRequests.filesRootPath(client));
            List<RemoteFile> files = new ArrayList<>();
            ArrayList<Object> data = new ArrayList<>();
            for (WebdavEntry entry : entries) {
                if (filterOutFiles && !entry.isDirectory()) {
                    continue;
                }
                RemoteFile file = new RemoteFile(entry);
                files.add(file);
                data.add(file);
            }
            RemoteOperationResult<List<RemoteFile>> result = new RemoteOperationResult<>(RemoteOperationResult.ResultCode.OK);
            result.setResultData(files);
            result.setData(data);
            return result;
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }

    private String where() {
        switch (searchType) {
            case FAVORITE_SEARCH:
                return "<d:eq><d:prop><oc:favorite/></d:prop><d:literal>1</d:literal></d:eq>";
            case CONTENT_TYPE_SEARCH:
            case PHOTO_SEARCH:
                return like("d:getcontenttype", searchQuery.isEmpty() ? "image/%" : searchQuery);
            case GALLERY_SEARCH:
                return "<d:or>" + like("d:getcontenttype", "image/%") + like("d:getcontenttype", "video/%") + "</d:or>";
            case RECENTLY_MODIFIED_SEARCH:
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                String since = f.format(new Date(System.currentTimeMillis() - RECENT_MILLIS));
                String recent = "<d:gt><d:prop><d:getlastmodified/></d:prop><d:literal>" + since + "</d:literal></d:gt>";
                return searchQuery.isEmpty() ? recent
                        : "<d:and>" + recent + like("d:displayname", "%" + searchQuery + "%") + "</d:and>";
            case FILE_SEARCH:
            default:
                return like("d:displayname", "%" + searchQuery + "%");
        }
    }

    private String orderBy() {
        if (searchType == SearchType.RECENTLY_MODIFIED_SEARCH || searchType == SearchType.GALLERY_SEARCH
                || searchType == SearchType.PHOTO_SEARCH) {
            return "<d:orderby><d:order><d:prop><d:getlastmodified/></d:prop><d:descending/></d:order></d:orderby>";
        }
        return "<d:orderby/>";
    }

    private static String like(String prop, String literal) {
        return "<d:like><d:prop><" + prop + "/></d:prop><d:literal>" + escape(literal) + "</d:literal></d:like>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
