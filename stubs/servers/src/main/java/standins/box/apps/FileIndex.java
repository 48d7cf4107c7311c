// Stands in for two box apps that read the user's files: xwcapp (POST apps/xwcapp/getFileList, BoxFilesParam
// {pageNumber from 1, pageSize} -> BoxFilesResponse: every file and folder, root first, paged) and maps
// (GET apps/maps/photos -> the images whose EXIF carries a GPS position, as LocationPhotoResponse). EXIF is read with
// metadata-extractor. Place names: the photo's own IPTC city / province-state / sub-location when it has them;
// otherwise (no geocoder here) the coordinates rounded: province to whole degrees, city to 0.1, district to 0.01.
package standins.box.apps;

import com.drew.imaging.ImageMetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;
import com.drew.metadata.iptc.IptcDirectory;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import static standins.box.BoxDav.etag;
import static standins.box.BoxDav.fileId;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FileIndex {
    private FileIndex() {
    }

    /** EXIF place of a file, by path + modification time + size (null value: no GPS). */
    private static final Map<String, Map<String, Object>> PLACES = new ConcurrentHashMap<>();

    static boolean handle(HttpExchange ex, String path, File files) throws IOException {
        files.mkdirs();
        if (path.equals("/apps/xwcapp/getFileList")) {
            JsonObject p = BoxApps.body(ex);
            int page = Math.max(1, p.has("pageNumber") ? p.get("pageNumber").getAsInt() : 1);
            int size = Math.max(1, p.has("pageSize") ? p.get("pageSize").getAsInt() : 2000);
            List<File> all = walk(files, new ArrayList<>());
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(remoteFile(files, all.get(i)));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("statuscode", 200);
            out.put("data", data);
            out.put("totalCount", all.size());
            out.put("message", "ok");
            BoxApps.json(ex, out);
            return true;
        }
        if (path.equals("/apps/maps/photos")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (File f : walk(files, new ArrayList<>())) {
                if (!f.isFile() || !BoxApps.isImage(f.getName())) continue;
                Map<String, Object> place = PLACES.computeIfAbsent(f.getPath() + "|" + f.lastModified() + "|" + f.length(), k -> place(f));
                if (place.isEmpty()) continue;
                Map<String, Object> photo = new LinkedHashMap<>(place);
                photo.put("fileId", fileId(f));
                photo.put("basename", f.getName());
                photo.put("filename", BoxApps.boxPath(files, f));
                photo.put("path", BoxApps.boxPath(files, f));
                photo.put("etag", etag(f));
                photo.put("type", "file");
                photo.put("mime", mime(f));
                photo.put("lastmod", f.lastModified() / 1000);
                photo.put("size", f.length());
                photo.put("hasPreview", true);
                out.add(photo);
            }
            BoxApps.json(ex, out);
            return true;
        }
        return false;
    }

    /** The folder itself first, then its entries by name, depth first. */
    static List<File> walk(File dir, List<File> into) {
        into.add(dir);
        File[] children = dir.listFiles();
        if (children == null) return into;
        Arrays.sort(children);
        for (File c : children) {
            if (c.isDirectory()) walk(c, into);
            else into.add(c);
        }
        return into;
    }

    private static Map<String, Object> remoteFile(File files, File f) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        String path = BoxApps.boxPath(files, f);
        long id = fileId(f);
        m.put("fileid", String.valueOf(id));
        m.put("remotePath", path.equals("/") ? "files" : "files" + path);
        m.put("mimeType", f.isDirectory() ? "httpd/unix-directory" : mime(f));
        m.put("size", f.isDirectory() ? Files.walk(f.toPath()).filter(Files::isRegularFile).mapToLong(q -> q.toFile().length()).sum() : f.length());
        m.put("creationTimestamp", f.lastModified() / 1000);
        m.put("modifiedTimestamp", f.lastModified() / 1000);
        m.put("etag", etag(f));
        m.put("permissions", f.isDirectory() ? 31 : 27);
        m.put("remoteId", String.format(Locale.ROOT, "%08docnt", id));
        m.put("favorite", 0);
        m.put("encrypted", 0);
        m.put("preview", f.isFile() && BoxApps.isImage(f.getName()) ? 1 : 0);
        m.put("isShare", 0);
        return m;
    }

    static String mime(File f) {
        String t = null;
        try {
            t = Files.probeContentType(f.toPath());
        } catch (IOException ignored) {
        }
        if (t == null) t = URLConnection.guessContentTypeFromName(f.getName());
        return t == null ? "application/octet-stream" : t;
    }

    private static Map<String, Object> place(File f) {
        Map<String, Object> m = new LinkedHashMap<>();
        try {
            Metadata md = ImageMetadataReader.readMetadata(f);
            GpsDirectory gps = md.getFirstDirectoryOfType(GpsDirectory.class);
            GeoLocation at = gps == null ? null : gps.getGeoLocation();
            if (at == null || at.isZero()) return m;
            IptcDirectory iptc = md.getFirstDirectoryOfType(IptcDirectory.class);
            String province = iptc == null ? null : iptc.getString(IptcDirectory.TAG_PROVINCE_OR_STATE);
            String city = iptc == null ? null : iptc.getString(IptcDirectory.TAG_CITY);
            String district = iptc == null ? null : iptc.getString(IptcDirectory.TAG_SUB_LOCATION);
            ExifSubIFDDirectory exif = md.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
            Date taken = exif == null ? null : exif.getDateOriginal();
            m.put("lat", at.getLatitude());
            m.put("lng", at.getLongitude());
            m.put("province", province != null ? province : cell(at, 0));
            m.put("city", city != null ? city : cell(at, 1));
            m.put("district", district != null ? district : cell(at, 2));
            m.put("area", String.format(Locale.ROOT, "%.5f,%.5f", at.getLatitude(), at.getLongitude()));
            m.put("dateTaken", (taken != null ? taken.getTime() : f.lastModified()) / 1000);
        } catch (Exception e) {
            m.clear();
        }
        return m;
    }

    private static String cell(GeoLocation at, int decimals) {
        String f = "%." + decimals + "f";
        return String.format(Locale.ROOT, f + "°%s " + f + "°%s", Math.abs(at.getLatitude()), at.getLatitude() < 0 ? "S" : "N",
                Math.abs(at.getLongitude()), at.getLongitude() < 0 ? "W" : "E");
    }
}
