package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stand-in (stubs/) for the SuspensionIndexBar library, which no registry serves here: the base of
 * the beans that an index bar sorts by the pinyin of {@link #getTarget()}.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private transient String baseIndexPinyin;

    /**
     * The text the index sorts and groups by, e.g. a site or city name.
     */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
