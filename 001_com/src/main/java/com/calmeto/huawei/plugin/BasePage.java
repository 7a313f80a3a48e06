/*
 * The final show method fixes the build order. Subclasses hook in by overriding addTipView
 * (default: buildContent), onCreate (default: initData) and createBottomView (default:
 * createContentView). The onAction/handleAction, onResult/handleResult, onBack/onBackPressed and
 * release/clearViews pairs work the same way, and each default only forwards or does nothing. The
 * info rows are created anew on each show and exposed through protected fields, so subclasses can
 * fill and hide them. setRows keeps infoExpanded, the merchant row and the expand button's label
 * in step.
 */
package com.calmeto.huawei.plugin;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.huawei.plugin.model.PluginEvent;

/**
 * A page of the plug-in, drawn into the host activity App: a title, the order info block (product,
 * amount, merchant, account rows, expand button 1014), the page's tip area and its bottom view.
 * Actions come back through onAction with the id of the clicked view; task results through onResult.
 */
public abstract class BasePage {
	/**
	 * The id of expandButton. Clicks on it reach App.onClick and come back into onAction with this
	 * value.
	 */
	protected static final int ACTION_EXPAND = 1014;

	protected App activity;
	/** The host under the name AccountBindPage uses. */
	protected App service;
	/** Mode of AccountBindPage: 33 create an account, 34 bind a bank card, 35 base layout. */
	protected int fromPage;
	protected boolean createAccountMode;

	protected TextView titleText;
	protected LinearLayout infoLayout;
	protected TextView productText;
	protected TextView amountText;
	protected TextView merchantText;
	protected LinearLayout accountLayout;
	protected LinearLayout accountBalanceLayout;
	protected TextView balanceText;
	protected Button expandButton;
	protected Button cornerIcon;
	protected TextView orderText;
	protected TextView payMethodText;
	protected TextView safeMark;
	/**
	 * Starts true, but the rows are not redrawn until refreshPage or one of the expand/collapse
	 * methods runs.
	 */
	protected boolean infoExpanded = true;

	/** Builds the page into the activity: info block, addTipView, onCreate(data), bottom view. */
	final void show(App app, Bundle data) {
		activity = app;
		service = app;
		if (data != null) {
			// A bundle without "from" keeps the previous fromPage, which defaults to 0.
			fromPage = data.getInt("from", fromPage);
		}
		// RelativeLayout places children without layout rules at its top-left, so a bottom view
		// must carry its own rule, as CardInputPage's does.
		RelativeLayout base = new RelativeLayout(app);
		LinearLayout top = new LinearLayout(app);
		top.setOrientation(LinearLayout.VERTICAL);
		titleText = new TextView(app);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		infoLayout = new LinearLayout(app);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		productText = row("商品名称：");
		amountText = row("支付金额：");
		merchantText = row("商户名称：");
		orderText = row("订单号：");
		payMethodText = row("");
		safeMark = row("安全支付");
		safeMark.setVisibility(View.GONE);
		accountLayout = new LinearLayout(app);
		// The account row reads accountName at show time, so the host's UserInfo must be filled
		// before show runs.
		TextView account = row("账户：" + app.getUserInfo().accountName);
		accountLayout.addView(account);
		accountBalanceLayout = new LinearLayout(app);
		balanceText = row("账户余额：");
		accountBalanceLayout.addView(balanceText);
		expandButton = new Button(app);
		expandButton.setId(ACTION_EXPAND);
		// Clicks go to the host activity, which hands them back to the current page by view id.
		expandButton.setOnClickListener(app);
		// cornerIcon refers to the same button as expandButton.
		cornerIcon = expandButton;
		infoLayout.addView(productText);
		infoLayout.addView(amountText);
		infoLayout.addView(merchantText);
		infoLayout.addView(orderText);
		infoLayout.addView(payMethodText);
		infoLayout.addView(safeMark);
		infoLayout.addView(accountLayout);
		infoLayout.addView(accountBalanceLayout);
		infoLayout.addView(expandButton);
		top.addView(titleText);
		top.addView(infoLayout);
		base.addView(top);
		addTipView(base);
		// onCreate runs after the info block and tip view exist, so a subclass may fill those
		// views there. The bottom view is requested afterwards.
		onCreate(data);
		View bottom = createBottomView();
		if (bottom != null) {
			base.addView(bottom);
		}
		app.setContentView(base);
	}

	/**
	 * Uses activity, which is set at the top of show, so rows can only be made once show has
	 * started.
	 */
	private TextView row(String label) {
		TextView text = new TextView(activity);
		text.setTextColor(Color.DKGRAY);
		text.setText(label);
		return text;
	}

	protected void addTipView(RelativeLayout baseLayout) {
		buildContent(baseLayout);
	}

	protected void buildContent(RelativeLayout content) {
	}

	public void onCreate(Bundle data) {
		initData(data);
	}

	public void initData(Bundle data) {
	}

	protected View createBottomView() {
		return createContentView();
	}

	protected View createContentView() {
		return null;
	}

	/** The expand button flips infoExpanded before the page acts on 1014. */
	public void onAction(int actionId) {
		handleAction(actionId);
	}

	public void handleAction(int actionId) {
		// Flips only the flag; the rows change when the page calls refreshPage.
		if (actionId == ACTION_EXPAND) {
			infoExpanded = !infoExpanded;
		}
	}

	protected void onResult(int event, Object result) {
		handleResult(event, result);
	}

	protected void handleResult(int taskId, Object result) {
	}

	/** A task's result, handed on to onResult. */
	public final void deliver(int taskId, Object result) {
		onResult(taskId, result);
	}

	/** True when the page lets the user leave. */
	public boolean onBack() {
		return onBackPressed();
	}

	public boolean onBackPressed() {
		return true;
	}

	public void release() {
		clearViews();
	}

	public void clearViews() {
	}

	protected void showError(int code, String message) {
		showMessage(code, message);
	}

	public void showMessage(int code, String message) {
		activity.showMessage(code, message);
	}

	/**
	 * Same conversion as dp.
	 */
	protected final int dp2px(int value) {
		return dp(value);
	}

	/** Redraws the info block as the expand button left it. */
	protected void refreshPage() {
		setRows(infoExpanded, false);
	}

	/** Asks the host to create an account (event 12). */
	protected void startCreateAccount() {
		activity.postEvent(new PluginEvent(12, null));
	}

	protected final int dp(int value) {
		// Converts density-independent pixels to pixels and truncates the result. At density 1.5,
		// dp(48) gives 72 and dp(5) gives 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics());
	}

	protected void expandInfo() {
		setRows(true, false);
	}

	protected void collapseInfo() {
		setRows(false, false);
	}

	protected void expandPaidInfo() {
		setRows(true, true);
	}

	protected void collapsePaidInfo() {
		setRows(false, true);
	}

	private void setRows(boolean expanded, boolean paid) {
		// The paid variants only ever reveal the balance row, and only when the account row is
		// visible. No variant hides the balance row.
		infoExpanded = expanded;
		merchantText.setVisibility(expanded ? View.VISIBLE : View.GONE);
		expandButton.setText(expanded ? "收起" : "展开");
		if (paid && accountLayout.getVisibility() == View.VISIBLE) {
			accountBalanceLayout.setVisibility(View.VISIBLE);
		}
	}
}
