// Stand-in for indexlib ISuspensionInterface: an item that belongs under a section header.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
