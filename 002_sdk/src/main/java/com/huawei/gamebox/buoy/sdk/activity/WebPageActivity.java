/*
 * Hosts a WebPageFragment for the tab id passed in the intent and serves as its back listener.
 * Leaving the web page shows the small float window and finishes the activity. The back key is
 * passed to the fragment first, which walks web history before it calls onBack.
 */
package com.huawei.gamebox.buoy.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.huawei.gamebox.buoy.sdk.callback.BackListener;
import com.huawei.gamebox.buoy.sdk.core.FloatWindowManager;
import com.huawei.gamebox.buoy.sdk.core.device.ResourceUtils;

public class WebPageActivity extends FragmentActivity implements BackListener {
	private WebPageFragment webFragment;

	@Override
	public void onBack() {
		// The float window is restored before finishing, so the game view returns to its
		// small-window state.
		FloatWindowManager.showSmallWindow(getApplicationContext());
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getLayoutId(getApplicationContext(), "buoy_webpage_layout"));

		String tabId = getIntent().getStringExtra("tabId");
		FragmentManager fragmentManager = null;
		// The fragment is created only on a fresh start. On recreation the fragment manager
		// restores its own fragment and webFragment stays null.
		if (savedInstanceState == null) {
			webFragment = WebPageFragment.newInstance(tabId, this);
			fragmentManager = getSupportFragmentManager();
			int parentId = ResourceUtils.getViewId(getApplicationContext(), "content_container");
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// CONTAINER_ID also serves as the fragment tag, so a fragment that is already attached
			// is shown rather than replaced.
			Fragment target = fragmentManager.findFragmentByTag(WebPageFragment.CONTAINER_ID);
			if (target != null) {
				ft.show(target);
			} else {
				ft.replace(parentId, webFragment, WebPageFragment.CONTAINER_ID);
			}
			ft.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that onKeyDown stops forwarding back presses once the activity is destroyed.
		webFragment = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null) {
			webFragment.goBack();
		}
		// The key event still reaches super after the fragment has handled a back press.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
