/*
 * Shows a fixed-width dropdown menu of titled actions below an anchor view. The constructor
 * creates the PopupWindow and its list container. Callers then add ActionItems and call show,
 * which fills the list from actionList, maps each title to its listener, and places the window so
 * it stays on screen. A tap on a row looks up its listener by the row's text, so titles serve as
 * keys.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class QuickAction{
	static String TAG = QuickAction.class.getName();
	Context context;
	PopupWindow window;
	/**
	 * Keyed by title: with duplicate titles the last listener wins and every row with that title
	 * runs it.
	 */
	HashMap<String, OnClickListener> items;
    ArrayList<ActionItem> actionList;
    View root;
    int rootWidth;
    /**
     * The id given to the ListView in getPopupView so setContaint can find it again inside root.
     */
    final int listViewId = 1;
    View anchor;
	public QuickAction( View anchor){
		this.anchor = anchor;
		context = anchor.getContext();
		window = new PopupWindow(context);
		rootWidth = Util.dip2px(context,192);
		
		window.setTouchInterceptor( new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
			    // Unlike the helper's interceptors, this one consumes the outside touch after
			    // dismissing.
			    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			        window.dismiss();
			        return true;
			    }
			    return false;
			}
		});
		
		items = new HashMap<String, OnClickListener>();
		actionList = new ArrayList<ActionItem>();
		root = getPopupView(context);
		window.setContentView(root);
		
		
	}
	
	/**
	 * Added items take effect only at the next show, which rebuilds the adapter.
	 */
	public void addActionItem( ActionItem action)
    {
        actionList.add(action);   
    }
	/**
	 * Runs on every show; items is never cleared, so titles mapped by earlier calls stay in the
	 * map.
	 */
	private void setContaint(){
		ListView listView= (ListView) root.findViewById(listViewId);
		int len = actionList.size();
		String [] payImagelist = new String[len];
		for(int i=0;i<len;i++){
			payImagelist[i]=actionList.get(i).getTitle();
			items.put(actionList.get(i).getTitle(), actionList.get(i).getListener());
		}
		PayDialogAdpter adapter = new PayDialogAdpter(payImagelist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}
	public void show(){
		setContaint();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		window.setBackgroundDrawable( new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), android.R.color.transparent)));
		window.setWidth(rootWidth);
	    window.setHeight(LayoutParams.WRAP_CONTENT);
	    window.setTouchable(true);
	    window.setFocusable(true);
	    window.setOutsideTouchable(true);
	    int [] location = new int[2];
	    anchor.getLocationOnScreen(location);
	    Rect anchorRect = new Rect(location[0],location[1],location[0]+anchor.getWidth(),location[1]+anchor.getHeight());
	    int screenWidth = windowManager.getDefaultDisplay().getWidth();
	    int xPos;
	    Util.loge("TAG", "screenWidth = "+screenWidth+" rootWidth= "+rootWidth+"  anchorRect.left="+anchorRect.left+" anchor.getWidth() = "+anchor.getWidth() +" location[0]="+location[0]);
	    // keep the popup on screen: right-align if it would overflow, center under wide anchors
	    if(anchorRect.left + rootWidth > screenWidth){
	    	// Right-aligns to the anchor: with rootWidth 192, screen 480, anchor left 400 and
	    	// width 60, 592 > 480 gives xPos = 268, so the right edge is 460, the anchor's right
	    	// edge.
	    	xPos = anchorRect.left-(rootWidth-anchor.getWidth());
	    	Util.loge("TAG", "xPos = anchorRect.left - (rootWidth-anchor.getWidth());");
	    }else{
		    if(anchor.getWidth()>rootWidth){
		    	Util.loge("TAG", "	xPos = anchorRect.centerX() - (rootWidth/2);");
		    	// Centers under a wide anchor: left 50 and width 300 give centerX 200, so xPos =
		    	// 104.
		    	xPos = anchorRect.centerX() - (rootWidth/2);
		    }else{
		    	Util.loge("TAG", "xPos = anchorRect.left;");
		    	xPos = anchorRect.left;
		    }
	    }
	    // The 12 dp shift applies in every case, so in the example above the popup becomes 280 and
	    // ends at 472.
	    xPos += Util.dip2px(context,12);
	    int yPos = anchorRect.bottom;
	    Util.loge("setAnimationStyle", "xPos= "+xPos+" yPos="+yPos);	   
	    // The style is looked up by name at runtime; getIdentifier returns 0 when it is missing.
	    window.setAnimationStyle(context.getResources().getIdentifier("huaweipay_Animations_PopUpMenu_Center", "style", context.getPackageName()));
	    window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos,yPos);
	}
	public void dismiss(){
		
		window.dismiss();
	}
	private View getPopupView(Context context){
		RelativeLayout bodyLinearLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyRelative_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bodyLinearLayout.setLayoutParams(bodyRelative_param);
		bodyLinearLayout.setBackgroundResource(R.drawable.huaweipay_wrong_dropdown_140);   
		ListView listView = new ListView(context);
		RelativeLayout.LayoutParams scrollView_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(scrollView_param);  
		listView.setId(listViewId);
		listView.setPadding(0, Util.dip2px(context,5), 0, Util.dip2px(context,5));
		bodyLinearLayout.addView(listView);
		
		return bodyLinearLayout;
	}
	
	/**
	 * Makes a new TextView for every row and ignores convertView; the text shown must equal the
	 * title, because the click listener uses it as the map key.
	 */
	class PayDialogAdpter extends BaseAdapter{
		String[] payImagelist=null;
		
		PayDialogAdpter(String[] payImagelist){			
			this.payImagelist=payImagelist;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return payImagelist[position];
		}

		@Override
		public int getCount() {
			return payImagelist.length;
		}

	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView txt = new TextView(context);
			txt.setTextColor(Color.BLACK);
			txt.setText(payImagelist[position]);
			txt.setTextSize(18);
			txt.setPadding(Util.dip2px(context,5), Util.dip2px(context,5), Util.dip2px(context,5), Util.dip2px(context,5));
			txt.setGravity(Gravity.CENTER_VERTICAL);
			txt.setBackgroundDrawable(Util.newSelector(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(Color.parseColor("#394062")), new ColorDrawable(Color.parseColor("#394062")), null));
			return txt;
		} 
		
		
	}
	
	private OnItemClickListener listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView textView = (TextView) view;
			String text = textView.getText().toString();
			Util.loge(TAG , " TEXT "+text);
			
			// The view here is the TextView made in getView, so its text is the title passed to
			// setContaint.
			items.get(text).onClick(view);

		}
	};
}
