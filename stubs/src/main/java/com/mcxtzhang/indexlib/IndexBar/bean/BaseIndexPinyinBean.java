// Stand-in for indexlib BaseIndexPinyinBean: an item indexed by the pinyin of its target text.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** Whether the target is converted to pinyin (false for fixed header items). */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** The text the item is indexed by. */
    public abstract String getTarget();
}
