package com.elvatra.mvpframework.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.IPage;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads a paged list into an {@link XRecyclerView}, page by page. The screen supplies the request
 * ({@link OnRequest}); the controller hands it the page index (1-based, as the server's pageNo) and
 * an Observer of {@code CommonEntity<PageEntity<T>>}, and puts each page into the adapter's first
 * list. {@link XRecyclerView#beginRefreshing()} and pulling down load page 1 again; scrolling to the
 * end loads the next page while the server reports more pages.
 */
public class BPageController {
    private static final int FIRST_PAGE = 1;

    private final XRecyclerView xRecyclerView;
    private OnRequest request;
    private final List<Object> items = new ArrayList<>();
    /**
     * The last page loaded.
     */
    private int page;
    private boolean hasMore;
    private boolean loading;
    /**
     * Counts the requests sent, so that a page arriving after a newer refresh is dropped.
     */
    private int generation;

    public BPageController(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
        xRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        xRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setRequest(OnRequest request) {
        this.request = request;
    }

    private void refresh() {
        load(FIRST_PAGE);
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        load(page + 1);
    }

    private void load(int pageIndex) {
        if (request == null) {
            xRecyclerView.endRefreshing();
            return;
        }
        loading = true;
        generation++;
        request.onRequest(pageIndex, new PageObserver(pageIndex, generation));
    }

    /**
     * Receives one page. Replies of an older request than the latest one are ignored.
     */
    private class PageObserver implements Observer<CommonEntity<IPage<?>>> {
        private final int pageIndex;
        private final int requestGeneration;

        PageObserver(int pageIndex, int requestGeneration) {
            this.pageIndex = pageIndex;
            this.requestGeneration = requestGeneration;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(CommonEntity<IPage<?>> entity) {
            if (requestGeneration != generation) {
                return;
            }
            IPage<?> data = entity == null ? null : entity.getData();
            List<?> list = data == null ? null : data.getData();
            if (pageIndex == FIRST_PAGE) {
                items.clear();
            }
            if (list != null) {
                items.addAll(list);
            }
            page = pageIndex;
            hasMore = data != null && list != null && !list.isEmpty() && pageIndex < data.getTotalPage();
            loading = false;
            xRecyclerView.getAdapter().setData(0, items);
            xRecyclerView.endRefreshing();
        }

        @Override
        public void onError(Throwable e) {
            if (requestGeneration != generation) {
                return;
            }
            LogUtil.e("page " + pageIndex, e);
            loading = false;
            xRecyclerView.getAdapter().setError(e);
            xRecyclerView.endRefreshing();
        }

        @Override
        public void onComplete() {
        }
    }

    public abstract static class OnRequest {
        /**
         * Sends the request for page pageIndex (1-based) and hands observer to it, e.g.
         * {@code BaseApi.request(api.someList(..., pageIndex + "", "20"), observer)}.
         */
        public abstract void onRequest(int pageIndex, Observer observer);
    }
}
