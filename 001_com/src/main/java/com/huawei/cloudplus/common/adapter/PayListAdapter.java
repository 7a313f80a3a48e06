/*
 * Shows each string in the list as a TextView built in code, with no layout resource. A view is
 * created only when none is recycled, and recycled views only get their text replaced.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudplus.common.util.Util;

import java.util.List;

public class PayListAdapter extends ListBaseAdapter<String>{

	private Context context;
	public PayListAdapter(Context context,List<String> payType) {
		super(payType);
		this.context = context;
	}

	@Override
	protected View bindView(int position, View cv) {
		if(cv==null){
			TextView t=new TextView(context);
			// The later setGravity(CENTER_VERTICAL) call replaces this LEFT gravity, so
			// CENTER_VERTICAL is the gravity that stays.
			t.setGravity(Gravity.LEFT);
			t.setLayoutParams(new AbsListView.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              		LinearLayout.LayoutParams.WRAP_CONTENT)));
			t.setTextColor(Color.BLACK);
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			// Adds 5 dp of padding above and below the text, with none at the sides.
			t.setPadding(0,Util.dip2px(context, 5),0,Util.dip2px(context, 5));
			t.setGravity(Gravity.CENTER_VERTICAL);
			// The background is a selector built by Util.newSelector from transparent and #23a7d9
			// color drawables.
			t.setBackgroundDrawable(Util.newSelector(new ColorDrawable(Color.TRANSPARENT),new ColorDrawable(Color.parseColor("#23a7d9")), new ColorDrawable(Color.parseColor("#23a7d9")), new ColorDrawable(Color.TRANSPARENT)));
			cv=t;
		}

		  ((TextView)cv).setText(items.get(position));
		return cv;
		
	}

}
