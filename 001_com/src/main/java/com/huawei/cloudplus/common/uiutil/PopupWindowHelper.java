/*
 * Builds and shows three kinds of popups anchored to a view: a user-name bubble, a bind-card list,
 * and either a pay list or a red error note. Each show call creates a new PopupWindow in
 * popupWindow. Each one first copies its arguments into the shared fields, and the layout builders
 * then read those fields, so getLayout and getBindLayout need a prior show call. List rows call
 * back into onItemClick, which closes the popup and reports the tapped position to the stored
 * Handler if there is one, otherwise to the IAdapterCallback.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.adapter.BindCardAdapter;
import com.huawei.cloudplus.common.adapter.PayListAdapter;
import com.huawei.cloudplus.common.interfaces.IAdapterCallback;
import com.huawei.cloudplus.common.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopupWindowHelper implements OnItemClickListener,Serializable{
	
	/**
	 * Holds only the most recently created window; each show call replaces it without dismissing
	 * the one shown before.
	 */
	private PopupWindow popupWindow;
	private List<String> list;
	private ArrayList<Drawable> drawList;
	private Context context; 
	private String note;
	/**
	 * Set only by showPop and never cleared, so once set it wins over iAdapter in onItemClick,
	 * even for a later bind list.
	 */
	private Handler handler;
	private IAdapterCallback iAdapter;
	int  width=0;
	
	public void showUserName(String name,View parent){
		context = parent.getContext();
		popupWindow = new PopupWindow(context);
		// Dismisses on a touch outside but returns false, so the event still goes on to the
		// window's normal handling.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

					popupWindow.dismiss();
				}
				return false;
			}
		});
		View view = getUserNameLayout(name,parent);
		popupWindow.setContentView(view);
		// Fixed 214 dp width; the text inside is capped at 200 dp.
		int w = Util.dip2px(context,214);
		popupWindow.setWidth(w);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// On older platform versions a PopupWindow only reacts to outside touches and dismissal
		// when a background drawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(),android.R.color.transparent)));
		// With w = 214 dp, x = 181 dp, so the popup opens 181 dp left of the anchor's left edge
		// and its rightmost 33 dp sit under the anchor.
		int x = w -Util.dip2px(parent.getContext(),33);
		popupWindow.showAsDropDown(parent,-x,0);
	}
	/**
	 * Uses the context field, so it must run after showUserName has set it.
	 */
	private View getUserNameLayout(String name,View parent){
		LinearLayout bodyLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams bodyRelative_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		bodyLinearLayout.setLayoutParams(bodyRelative_param);
		bodyLinearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huaweipay_username_170));  
		TextView textview = new TextView(context);
		LinearLayout.LayoutParams textview_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		textview_lp.leftMargin = Util.dip2px(context,9);
		textview_lp.rightMargin = Util.dip2px(context,9);
		textview_lp.topMargin = Util.dip2px(context,12);
		textview_lp.bottomMargin = Util.dip2px(context,6);
		textview.setLayoutParams(textview_lp);
		textview.setMaxWidth(Util.dip2px(parent.getContext(),200));
		textview.setText(name);
		textview.setTextColor(Color.parseColor("#555555"));
		textview.setTextSize(12);
		textview.setGravity(Gravity.LEFT);
		bodyLinearLayout.addView(textview);
		return bodyLinearLayout;
	}
	
	/**
	 * Stores the list, icons and callback in fields before building the layout, because
	 * getBindLayout and onItemClick read them from there.
	 */
	public void showBindList(Context context, ArrayList<String> list,ArrayList<Drawable> dlist, IAdapterCallback listener, View parent) {
		this.context = context;
		this.list = list;
		this.drawList = dlist;
		this.iAdapter = listener;
		popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Util.loge("TOUCH", "=========" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

					popupWindow.dismiss();
				}
				return false;

			}
		});

		View lLayout = getBindLayout(parent);
		popupWindow.setContentView(lLayout);
		// Matches the anchor's width so the list lines up with the view it drops from.
		popupWindow.setWidth(parent.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources(), BitmapFactory.decodeResource(context
				.getResources(), android.R.color.transparent)));
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// NO_GRAVITY makes x and y screen coordinates, so the popup's top-left sits at the
		// anchor's bottom-left corner.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0],
				location[1] + parent.getHeight());
	}

	private View getBindLayout(View parent) {
		LinearLayout bindLayout = new LinearLayout(context);
		LinearLayout.LayoutParams bindLayout_lp = new LinearLayout.LayoutParams(
				parent.getWidth(), LayoutParams.WRAP_CONTENT);
		bindLayout.setLayoutParams(bindLayout_lp);

		ListView listview = new ListView(context);
		listview.setBackgroundResource(R.drawable.huaweipay_spinner_dropdown_140);
		LinearLayout.LayoutParams listview_lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		listview.setLayoutParams(listview_lp);
		listview.setSelector(R.drawable.select_item_click);
		// Rows come from the list and drawList fields set by showBindList; taps reach onItemClick
		// through the listener below.
		listview.setAdapter(new BindCardAdapter(list, drawList,
				parent.getContext()));
		listview.setOnItemClickListener(this);

		bindLayout.addView(listview);

		return bindLayout;
	}
	
	/**
	 * A null list switches to error mode: the popup shows note instead of rows and tells the
	 * handler when it closes.
	 */
	public void showPop (Context context,String note, List<String> list, View parent,Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.note = note;
		popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Util.loge("TOUCH", "=========" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

					popupWindow.dismiss();
				}
				return false;

			}
		});
		// Checks the list argument of this call, not the field, so the check is bound to this
		// popup.
		popupWindow.setOnDismissListener(new OnDismissListener() { 
			
			@Override
			public void onDismiss() {
				// an error note (no list) tells the handler when it is closed
				if(list==null)
					PopupWindowHelper.this.handler.sendEmptyMessage(1008);
			}
		});

		LinearLayout lLayout = getLayout(parent);
		popupWindow.setContentView(lLayout);
		popupWindow.setWidth(parent.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),BitmapFactory.decodeResource(context.getResources(),android.R.color.transparent)));
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// In error mode the note is raised 5 dp so it overlaps the anchor's bottom edge; list mode
		// sits flush below it.
		if(list==null)
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0],location[1]+parent.getHeight()-Util.dip2px(context, 5));
		else
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0],location[1] + parent.getHeight());

	}

	/**
	 * Reads context, list and note from the fields, so it gives the intended result only after
	 * showPop has set them.
	 */
	public LinearLayout getLayout(View parent) {
		LinearLayout bindLayout = new LinearLayout(context);
		LinearLayout.LayoutParams bindLayout_lp = new LinearLayout.LayoutParams(parent.getWidth(), LayoutParams.WRAP_CONTENT);
		bindLayout.setLayoutParams(bindLayout_lp);
		if(list==null){
			bindLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huaweipay_wrong_dropdown_140));
			TextView textview = new TextView(context);
			LinearLayout.LayoutParams textview_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			textview_lp.leftMargin = Util.dip2px(context,10);
			textview_lp.topMargin = Util.dip2px(context,10);
			textview_lp.bottomMargin = Util.dip2px(context, 10);
			textview.setLayoutParams(textview_lp);
			textview.setText(note);
			textview.setTextColor(Color.parseColor("#d43e25"));
			textview.setTextSize(18);
			textview.setGravity(Gravity.LEFT);
			bindLayout.addView(textview);
		}else{
			ListView listview = new ListView(context);
			listview.setBackgroundResource(R.drawable.huaweipay_spinner_dropdown_140);
			LinearLayout.LayoutParams listview_lp =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			listview.setLayoutParams(listview_lp);
			listview.setAdapter(new PayListAdapter(parent.getContext(),list));
			listview.setOnItemClickListener(this);
			bindLayout.addView(listview);
		}

		
		return bindLayout;
	}
	/**
	 * The reference is dropped only when the window is showing; a window already dismissed by an
	 * outside touch stays referenced.
	 */
	public void dismissPop(){
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Closes the popup before reporting, so the receiver sees it already gone.
		dismissPop();
		Util.logDetaile("selected ", "selected  " + position);
		if(handler !=null ){
			Message msg = Message.obtain();
			msg.what = 1004;
			// The position is the row index in the adapter, starting at 0.
			msg.getData().putInt("selected", position);
			handler.sendMessage(msg);
		}else if(iAdapter !=null){
			iAdapter.onClicked(position, null, null);
		}
	}
	

}
