/*
 * Holds one selectable option for lists and pickers: a display name, an index, a selected flag and
 * an arbitrary payload. The static helpers convert between plain string arrays and arrays of these
 * items, giving each item its array position as its index. They also sort item arrays by name in
 * place, optionally putting shorter names first.
 */
package com.renvaren.base.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class BaseItemData implements Cloneable, Serializable {
    private String baseName = null;//显示的名字。(必填)
    /**
     * Stays -1 when the no-argument or name-and-data constructor is used; StringsToItemDatas fills
     * it with the array position, and the image viewer's popup callback matches on it.
     */
    private int baseIndex = -1;//下标(必填)
    private boolean baseSelect = false;//是否选中
    private Object baseData = null;//数据

    public BaseItemData() {
    }

    public BaseItemData(String baseName, int baseIndex) {
        super();
        this.baseName = baseName;
        this.baseIndex = baseIndex;
    }

    public BaseItemData(String baseName, int baseIndex, Object baseData) {
        super();
        this.baseName = baseName;
        this.baseIndex = baseIndex;
        this.baseData = baseData;
    }

    public BaseItemData(String baseName, Object baseData) {
        super();
        this.baseName = baseName;
        this.baseData = baseData;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    public boolean isBaseSelect() {
        return baseSelect;
    }

    public void setBaseSelect(boolean baseSelect) {
        this.baseSelect = baseSelect;
    }

    public Object getBaseData() {
        return baseData;
    }

    public void setBaseData(Object baseData) {
        this.baseData = baseData;
    }

    /**
     * Flips the selected flag, so two calls restore the original state.
     */
    public void changeSelect() {
        baseSelect = !baseSelect;
    }

    /**
     * 排序
     *
     * @param array
     * @param alignment 对齐
     */
    public static void sort(final BaseItemData[] array, final boolean alignment) {
        // Sorts in place. Every item must have a non-null name, because the comparator calls
        // length() and compareTo() on it and a null name ends in a NullPointerException.
        Arrays.sort(array, new Comparator<BaseItemData>() {
            @Override
            public int compare(BaseItemData itemData1, BaseItemData itemData2) {
                // With alignment, length decides first: {"10","9","2"} sorts to "2","9","10",
                // while plain string order gives "10","2","9".
                if (alignment) {
                    if (itemData1.getBaseName().length() < itemData2.getBaseName().length()) {
                        return -1;
                    } else if (itemData1.getBaseName().length() > itemData2.getBaseName().length()) {
                        return 1;
                    }
                }
                return itemData1.getBaseName().compareTo(itemData2.getBaseName());
            }
        });
    }

    /**
     * 排序
     *
     * @param array
     */
    public static void sort(final BaseItemData[] array) {
        sort(array, false);
    }

    @Override
    public String toString() {
        return "BaseItemData{" +
                "baseName='" + baseName + '\'' +
                ", baseIndex=" + baseIndex +
                ", baseSelect=" + baseSelect +
                ", baseData=" + baseData +
                '}';
    }

    /**
     * Returns null for a null array; otherwise item i gets name array[i] and index i, so {"a","b"}
     * becomes a/0 and b/1.
     */
    public static BaseItemData[] StringsToItemDatas(String[] array) {
        if (array == null) {
            return null;
        }
        BaseItemData array_[] = new BaseItemData[array.length];
        for (int i = 0; i < array_.length; i++) {
            array_[i] = new BaseItemData(array[i], i);
        }
        return array_;
    }

    /**
     * Inverse of StringsToItemDatas, keeping order; a null element fails when its name is read.
     */
    public static String[] ItemDatasToStrings(BaseItemData[] array) {
        if (array == null) {
            return null;
        }
        String names[] = new String[array.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = array[i].getBaseName();
        }
        return names;
    }
}
