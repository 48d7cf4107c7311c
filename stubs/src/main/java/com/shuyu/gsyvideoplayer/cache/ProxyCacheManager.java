// Stand-in for GSYVideoPlayer ProxyCacheManager: makes the video cache server (AndroidVideoCache stand-in).
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;

public class ProxyCacheManager implements ICacheManager {
    private static ProxyCacheManager instance;
    private static FileNameGenerator fileNameGenerator;

    protected HttpProxyCacheServer proxy;

    public static synchronized ProxyCacheManager instance() {
        if (instance == null) {
            instance = new ProxyCacheManager();
        }
        return instance;
    }

    public static void setFileNameGenerator(FileNameGenerator generator) {
        fileNameGenerator = generator;
    }

    public static FileNameGenerator getFileNameGenerator() {
        return fileNameGenerator;
    }

    public HttpProxyCacheServer newProxy(Context context) {
        FileNameGenerator generator = fileNameGenerator != null ? fileNameGenerator : new Md5FileNameGenerator();
        return new HttpProxyCacheServer(new File(context.getApplicationContext().getCacheDir(), "video-cache"), generator);
    }

    public HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = newProxy(context);
        }
        return proxy;
    }

    @Override
    public void release() {
        proxy = null;
    }
}
