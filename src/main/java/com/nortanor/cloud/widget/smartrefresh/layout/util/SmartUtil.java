/*
 * Subclasses the library SmartUtil, passing the constructor flag straight to its parent.
 */
package com.nortanor.cloud.widget.smartrefresh.layout.util;

public class SmartUtil extends com.scwang.smart.refresh.layout.util.SmartUtil {

    /**
     * 屏蔽外部实例化
     */
    private SmartUtil(int flag) {
        super(flag);
    }
}
