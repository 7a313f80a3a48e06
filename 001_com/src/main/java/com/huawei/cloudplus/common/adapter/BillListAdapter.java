/*
 * Turns a list of bill entries into rows of a timeline-style list and tells a header-aware layout
 * helper where each month group begins. The base adapter's getView hands each row to bindView,
 * which fills a cached BillHolder. It then checks the previous item's order time to decide whether
 * this row opens a new month. The ViewLayoutHelper methods serve a separate header:
 * bindView(headView, pos) writes the month into it, and measureSpan(pos) reports whether the next
 * item starts a different month. All three read the same list. bodyHeight is recorded once from
 * the first inflated row so that later rows can be restored to it.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.uiutil.ViewLayoutHelper;
import com.huawei.cloudplus.common.util.MonthUtil;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.entity.BillItem;

import java.util.List;

/**
 * 账单列表适配器
 */
public final class BillListAdapter extends ListBaseAdapter implements ViewLayoutHelper
{

    /**
     * LOG TAG
     */
    private static final String TAG = PayTypeAdapter.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 布局
     */
    private LayoutInflater inflater;

    /**
     * 主体布局的原始高度
     */
    private int bodyHeight;

    /**
     * Constructor
     * @param context 上下文
     * @param list 列表
     */
    public BillListAdapter(Context context, List list)
    {
        super(list);
        // The context is used to inflate rows, read the currency unit string, build month text and
        // convert dp to pixels, so every row bind depends on it.
        this.context = context;
    }

    /*
     * 绑定账单项的布局
     */
    @Override
    protected View bindView(int position, View convertView)
    {
        // 如果view为空，即第一次时执行
        BillHolder billHolder = null;
        if (convertView == null)
        {
            inflater = LayoutInflater.from(context);
            billHolder = new BillHolder();
            // 加载布局文件
            convertView = inflater.inflate(R.layout.mybill_item, null);

            // 对控件赋值
            // 顶部
            billHolder.productName = (TextView) convertView.findViewById(R.id.m_product_name);
            billHolder.amount = (TextView) convertView.findViewById(R.id.m_amount);
            billHolder.orderTime = (TextView) convertView.findViewById(R.id.m_order_time);
            billHolder.status = (TextView) convertView.findViewById(R.id.m_status);
            // 左侧
            billHolder.billTime = (TextView) convertView.findViewById(R.id.m_bill_time);
            // 勾
            billHolder.hook = (ImageView) convertView.findViewById(R.id.m_bill_hook);

            // 左侧竖线
            billHolder.topLine = (ImageView) convertView.findViewById(R.id.mybill_item_topline);
            billHolder.bottomLine = (ImageView) convertView.findViewById(R.id.mybill_item_bottomline);
            // bodyLayout
            billHolder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.mybill_item_body_linear);
            // The body height is read from a freshly inflated row before anything changes it, so
            // it holds the layout file's value; every later bind resets the body to this height.
            bodyHeight = billHolder.bodyLayout.getLayoutParams().height;

            // Storing the holder as the tag lets calls with a recycled view skip every
            // findViewById lookup; the else branch relies on this tag being a BillHolder.
            convertView.setTag(billHolder);
        }
        else
        {
            billHolder = (BillHolder) convertView.getTag();
        }

        // The list must hold BillItem objects; any other type fails at this cast.
        BillItem billItem = (BillItem) items.get(position);

        // 顶部
        String productName = billItem.getProductName();
        billHolder.productName.setText(productName);
        // 设置产品名
        billHolder.productName.setTag(billItem);
        // The price text is the currency unit string followed directly by the amount as formatted
        // by PayUtils.
        String price = new StringBuilder().append(context.getResources().getString(R.string.huaweipay_unit))
                .append(PayUtils.formatAmount(billItem.getPrice())).toString();
        // 设置现金
        billHolder.amount.setText(price);
        String orderTime = billItem.getOrderTime();
        // 设置订单时间
        billHolder.orderTime.setText(orderTime);
        String status = billItem.getStatus();
        // 设置状态
        billHolder.status.setText(PayUtils.getStatusText(status));

        // A row shows the month marker when it is the first row, or when its order time falls in a
        // different year and month from the row above; a missing item or an empty time on either
        // row suppresses it.
        boolean determineNeedShowHead = false;
        if (position == 0)
        {
            determineNeedShowHead = true;
        }
        else if (position < 0)
        {
            determineNeedShowHead = false;
        }
        else
        {
            BillItem billItem1 = (BillItem) getItem(position);
            BillItem billItem2 = (BillItem) getItem(position - 1);
            if ((billItem1 == null) || (billItem2 == null))
            {
                determineNeedShowHead = false;
            }
            else
            {
                String time1 = billItem1.getOrderTime();
                String time2 = billItem2.getOrderTime();

                if (TextUtils.isEmpty(time2) || TextUtils.isEmpty(time1))
                {
                    determineNeedShowHead = false;
                }
                // 与上一项不在同一月时显示月头部
                else
                {
                    // For example, if the row above was ordered in one month and this row in the
                    // following month, isSameYearMonth is false and the marker shows; two times in
                    // the same month show no marker.
                    determineNeedShowHead = !MonthUtil.isSameYearMonth(time1, time2);
                }
            }

        }

        // 月头部的情况
        if (determineNeedShowHead)
        {
            // 左侧时间
            // 时间
            String currentMonth = billItem.getOrderTime();
            String billMonth = MonthUtil.getChineseMonth(currentMonth, context);
            // 设置时间
            billHolder.billTime.setText(billMonth);
            billHolder.billTime.setVisibility(View.VISIBLE);
            // 勾
            billHolder.hook.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE, unlike GONE, still reserves the marker's space in the layout, so the row
            // keeps the same width split as a row that shows the marker.
            billHolder.billTime.setVisibility(View.INVISIBLE);
            // 勾
            billHolder.hook.setVisibility(View.INVISIBLE);
        }

        int count = getCount();
        LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) billHolder.bodyLayout.getLayoutParams();
        // The body height is reset on every bind because a recycled view may have been the first
        // row and may still carry the 64dp height.
        bodyParams.height = bodyHeight;
        billHolder.bodyLayout.setLayoutParams(bodyParams);
        if (position == 0)
        {
            // 如果是顶部上面的线不显示
            billHolder.topLine.setVisibility(View.GONE);
            // The first row gets a 64dp body only when the list has more than one row; a single
            // row keeps the inflated height.
            if (count > 1)
            {
                // 首项的主体高度设为64dp
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) billHolder.bodyLayout.getLayoutParams();
                params.height = PayUtils.dipToPx(context, 64.0F);
                billHolder.bodyLayout.setLayoutParams(params);
            }
        }
        else
        {
            billHolder.topLine.setVisibility(View.VISIBLE);
        }

        // 如果是底部 底部线显示，其他情况下不显示
        if (position == (count - 1))
        {
            // Only the last row shows the bottom segment of the left line. With a single row,
            // position 0 is also the last, so it shows the bottom line but not the top line.
            billHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        else
        {
            billHolder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /*
     * 设置月头部的时间
     * @see com.huawei.cloudplus.common.uiutil.ViewLayoutHelper#bindView(android.view.View, int)
     */
    @Override
    public void bindView(View headView, int headViewPos)
    {
        // The header view gets the Chinese month text of the item at headViewPos; an empty order
        // time leaves the header's text unchanged.
        BillItem billItem = (BillItem) getItem(headViewPos);
        String currentTime = billItem.getOrderTime();
        if (!TextUtils.isEmpty(currentTime))
        {
            ((TextView) headView.findViewById(R.id.m_bill_header_time))
                    .setText(MonthUtil.getChineseMonth(currentTime, context));
        }
    }

    /*
     * 如果下一项不在同一月需要展示单独的view
     * @see com.huawei.cloudplus.common.uiutil.ViewLayoutHelper#measureSpan(int)
     */
    @Override
    public int measureSpan(int position)
    {
        /**
         * 列表为空或位置少于0时返回0
         */
        int measureSpan = 0;
        if ((getCount() == 0) || (position < 0))
        {
            measureSpan = 0;
        }
        else
        {
            BillItem billItem1 = (BillItem) getItem(position);
            BillItem billItem2 = null;
            // The following item is looked up only when the list has more than one entry; with a
            // single entry billItem2 stays null and the span below is 1.
            if (getCount() > 1)
            {
                billItem2 = (BillItem) getItem(position + 1);
            }

            boolean needShowHead = false;
            boolean isShowHead = false;

            if ((billItem1 != null) && (billItem2 != null))
            {
                String time1 = billItem1.getOrderTime();
                String time2 = billItem2.getOrderTime();
                if (time1 != null && time2 != null)
                {
                    // A month change between this item and the next means a separate header view
                    // is needed after this position.
                    isShowHead = !MonthUtil.isSameYearMonth(time1, time2);
                }

            }

            // 需要单独的view
            if (isShowHead)
            {
                needShowHead = true;
            }

            // Example: if the items at positions 3 and 4 were ordered in different months,
            // measureSpan(3) returns 2; if they share a month, it returns 1.
            measureSpan = needShowHead ? 2 : 1;
        }
        return measureSpan;
    }
}
