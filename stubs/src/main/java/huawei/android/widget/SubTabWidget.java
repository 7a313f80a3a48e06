package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor framework's SubTabWidget: a row of text tabs, one of them selected.
 */
public class SubTabWidget extends LinearLayout {
    /**
     * Told when its tab gets selected.
     */
    public interface SubTabListener {
        void onSubTabSelected(SubTab subTab);
    }

    /**
     * One tab; made by newSubTab, shown once added.
     */
    public class SubTab {
        final TextView view;
        SubTabListener listener;

        SubTab(CharSequence text) {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubTabSelected(tabs.indexOf(SubTab.this));
                }
            });
        }

        public void setSubTabListener(SubTabListener subTabListener) {
            listener = subTabListener;
        }
    }

    private final List<SubTab> tabs = new ArrayList<SubTab>();

    public SubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubTab newSubTab(CharSequence text) {
        return new SubTab(text);
    }

    public void addSubTab(SubTab subTab, boolean setSelected) {
        tabs.add(subTab);
        addView(subTab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            setSubTabSelected(tabs.size() - 1);
        }
    }

    public void setSubTabSelected(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == index);
        }
        SubTab subTab = tabs.get(index);
        if (subTab.listener != null) {
            subTab.listener.onSubTabSelected(subTab);
        }
    }
}
