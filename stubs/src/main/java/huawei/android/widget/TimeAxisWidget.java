package huawei.android.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Stand-in for the vendor framework's TimeAxisWidget: a date on the left of a content view.
 */
public class TimeAxisWidget extends LinearLayout {
    private final TextView dateView;
    private final FrameLayout contentFrame;

    public TimeAxisWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateView = new TextView(context);
        contentFrame = new FrameLayout(context);
        addView(dateView);
        addView(contentFrame, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCalendar(Calendar calendar) {
        dateView.setText(DateFormat.getDateFormat(getContext()).format(calendar.getTime()));
    }

    public void setContent(View content) {
        contentFrame.removeAllViews();
        contentFrame.addView(content);
    }

    /**
     * The axis is drawn one way only here.
     */
    public void setAxisStyle(int axisStyle) {
    }

    /**
     * The axis is drawn one way only here.
     */
    public void setMode(int mode) {
    }
}
