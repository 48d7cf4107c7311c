// Stand-in for AndroidVideoCache Md5FileNameGenerator: MD5 hex of the url, keeping the url's file extension.
package com.danikula.videocache.file;

import com.draggable.library.extension.glide.MD5Utils;

public class Md5FileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String name = MD5Utils.md5Encode(url);
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot != -1 && dot > slash && dot + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            String extension = url.substring(dot + 1);
            if (!extension.isEmpty()) {
                return name + "." + extension;
            }
        }
        return name;
    }
}
