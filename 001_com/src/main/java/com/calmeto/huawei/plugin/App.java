package com.calmeto.huawei.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Host activity of the prepaid-card plug-in, started for result 300 by YeePaySignHelper and
 * YeePayBaseHelper with the order's extras. The plug-in's pages (CardPayPage, AccountBindPage) and
 * their framework are not in the build yet, so the host shows the order and, when the user leaves,
 * hands back no result: the caller treats that as a cancel (30000).
 */
public class App extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView order = new TextView(this);
        order.setText(getIntent().getStringExtra("productName") + " " + getIntent().getStringExtra("amount"));
        setContentView(order);
        setResult(RESULT_CANCELED);
    }
}
