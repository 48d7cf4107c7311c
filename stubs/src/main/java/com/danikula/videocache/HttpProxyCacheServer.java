// Stand-in for AndroidVideoCache HttpProxyCacheServer: knows where a url's cached copy is kept (no proxying: the player stand-in plays nothing).
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getCacheDir(), "video-cache"), new Md5FileNameGenerator());
    }

    public HttpProxyCacheServer(File cacheRoot, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
    }

    /** The url itself: without a local proxy the player reads from the source. */
    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        return cached.exists() ? android.net.Uri.fromFile(cached).toString() : url;
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    public void shutdown() {
        // nothing running
    }
}
