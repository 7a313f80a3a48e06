/*
 * Loads the next bill page when a scroll state change finds the footer as the last visible row and
 * hasMore is set.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.widget.AbsListView;

final class BillScrollListener
        implements AbsListView.OnScrollListener {
    final BillListFragment host;

    BillScrollListener(BillListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.host.listView.setFirstVisibleItem(firstVisibleItem);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean isScrollEnd = false;
        if (this.host.bills.size() == 0) {
            return;
        }
        try {
            isScrollEnd = view.getPositionForView(this.host.footerView) == view.getLastVisiblePosition();
        } catch (Exception ignored) {
        }
        if ((isScrollEnd) && (this.host.hasMore)) {
            this.host.showLoading();
            // The page number is the bill count divided by 25 and rounded down. For example, 50
            // bills asks for page 2 (pageMode 3), while 30 bills asks for page 1 again.
            this.host.loadBills(this.host.bills.size() / 25, 1001);
        }
    }
}
