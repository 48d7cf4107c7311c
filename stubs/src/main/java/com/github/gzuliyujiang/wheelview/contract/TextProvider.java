// Stand-in for WheelView TextProvider: the text a wheel shows for an item.
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
