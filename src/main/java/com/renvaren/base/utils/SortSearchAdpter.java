/*
 * Binds BaseIndexPinyinBean items to rows of carmodel_item_select_city through CommonAdapter,
 * putting each item's getTarget() text into tvCity.
 */
package com.renvaren.base.utils;

import android.content.Context;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.renvaren.support.R;

import java.util.List;

/**
 * sortlistview适配器
 * @param <T>
 */
public class SortSearchAdpter<T extends BaseIndexPinyinBean> extends CommonAdapter<T> {
    public SortSearchAdpter(Context context, List<T> datas) {
        super(context, R.layout.carmodel_item_select_city, datas);
    }

    @Override
    public void convert(ViewHolder holder, T t) {
        holder.setText(R.id.tvCity, t.getTarget());
    }
}
