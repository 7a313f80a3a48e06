/*
 * Sends one form POST per call and reports the outcome to the handler as a single Message. On HTTP
 * 200 the message carries the body text with the caller's what; otherwise it carries an empty
 * string with 1002 or 1003. The URL passes through ServerHost.rewrite before use. The call blocks
 * on the network, so Android requires it to run off the main thread.
 */
package com.bralenix.web;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.pay.server.https.ServerHost;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts a form to the billing server and hands the reply's text to the handler as message what.
 * A failed request is reported like a timeout: 1002 for the authentication (what 0), else 1003.
 */
public class HttpConnect
{
	private final Handler handler;

	public HttpConnect(Context context, Handler handler)
	{
		this.handler = handler;
	}

	public void sendPOSTRequestHttpClient(String url, List params, int what)
	{
		// A new client is made for each request, and its connection manager is shut down in
		// finally whatever the outcome. Nothing is reused between calls.
		DefaultHttpClient client = new DefaultHttpClient();
		Message msg = new Message();
		try
		{
			HttpPost post = new HttpPost(ServerHost.rewrite(url));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Any status other than 200 is turned into an exception, so it takes the same path as
			// a network error.
			if (response.getStatusLine().getStatusCode() != 200)
				throw new java.io.IOException("HTTP " + response.getStatusLine().getStatusCode());
			msg.what = what;
			msg.obj = EntityUtils.toString(response.getEntity(), "UTF-8");
		}
		catch (Exception e)
		{
			// A failure with what 0 becomes 1002 and any other what becomes 1003. For example, a
			// failed call with what 5 arrives as 1003 with an empty obj.
			msg.what = what == 0 ? 1002 : 1003;
			msg.obj = "";
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
		// Runs after the client is shut down, both on success and after any caught exception, so
		// each such call yields one message.
		handler.sendMessage(msg);
	}
}
