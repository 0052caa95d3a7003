package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stand-in (stubs/) for the SuspensionIndexBar library, which no registry serves here: a list item
 * that belongs to an index group, named by its tag (a letter A–Z or "#").
 */
public abstract class BaseIndexBean {
    private transient String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
