/*
 * Adapts a list of labels into rows for a card chooser, each with an icon and text. The icon for
 * row n comes from the drawable list at the same index.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BindCardAdapter extends ListBaseAdapter<String>{
	private ArrayList<Drawable> drawables;
	 private Context context;
public BindCardAdapter(List<String> items,
ArrayList<Drawable> paytypeDrawable,Context context) {
	super(items);
	// Must have at least as many entries as items, because bindView reads it by the same position.
	this.drawables=paytypeDrawable;
	this.context=context;
}

@Override
protected View bindView(int position, View cv) {
	if(cv==null)
	cv=LayoutInflater.from(context).inflate(R.layout.item_card_choose_spiner,null);
    ImageView iv=(ImageView)cv.findViewById(R.id.spiner_image);
    TextView tv=(TextView)cv.findViewById(R.id.spiner_text);
   Util.logDetaile("DDADS", position+" drawables===== "+drawables.get(position));
    	// A null drawable leaves the ImageView unchanged. In a recycled row, this means the
    	// previous row's image stays.
    	if(drawables.get(position)!=null)
    	iv.setImageDrawable(drawables.get(position));
   
    	tv.setText(items.get(position));
    	// Sets the minimum height to 42 dp, converted to pixels for the current screen density.
    	tv.setMinHeight(Util.dip2px(context, 42));
	return cv;
	
	
}



}
