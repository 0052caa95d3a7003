/*
 * Supplies a RecyclerView item type for comment tags. The adapter-facing IViewHolder names the
 * item_tag_text layout, and create wraps each row view in an ItemHolder typed to CommentTagModel.
 */
package com.jaltarix.center_module.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.CommentTagModel;

public class CommentTagHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_tag_text;
    }

    class ItemHolder extends XViewHolder<CommentTagModel> {
        TextView tvTag;
        public ItemHolder(View view, XRecyclerViewAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            // The tag TextView is looked up once per row view, so later bindings reuse it instead
            // of searching the layout again.
            tvTag=findViewById(R.id.tv_tag);
        }

        @Override
        protected void onBindData(CommentTagModel model) {
        }

        @Override
        public void onClick(View v) {

        }
    }
}
