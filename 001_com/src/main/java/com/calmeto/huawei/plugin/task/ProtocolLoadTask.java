/*
 * Runs one plug-in request on the ProgressTask thread. It posts the request's JSON to the plug-in
 * server at the request's name plus ".action", reads the whole reply and lets the request parse
 * it. Then, on the UI thread, it hides the App's progress display and hands the result to the page
 * under taskId. The activity passed in is cast to App by the progress calls.
 */
package com.calmeto.huawei.plugin.task;

import com.calmeto.huawei.plugin.App;
import com.calmeto.huawei.plugin.BasePage;
import com.calmeto.huawei.plugin.model.ProtocolRequest;
import com.calmeto.huawei.plugin.model.Request;
import com.huawei.pay.server.https.ServerHost;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a plug-in request (none = the protocol) and hands the parsed answer to the page as taskId. */
public class ProtocolLoadTask extends ProgressTask {
    private static final String SERVER = "https://pay.server.example:443/TradeServer/plugin/";

    private final BasePage page;
    private final int taskId;

    public ProtocolLoadTask(App activity, BasePage page, int taskId, String message) {
        super(activity, message);
        this.page = page;
        this.taskId = taskId;
    }

    public void showProgress() {
        ((App) activity).showProgress(message);
    }

    @Override
    protected Object runTask(Object... args) {
        // With no argument the protocol text is loaded. An argument that is not a Request fails
        // the cast outside the try, and ProgressTask turns that into a null result.
        Request request = args.length > 0 ? (Request) args[0] : new ProtocolRequest();
        try {
            // For a ProtocolRequest the path ends in getProtocol.action.
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    ServerHost.rewrite(SERVER + request.name() + ".action")).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.toJson().toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Collects the whole body first, because JSONObject needs the complete text.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return request.parse(new JSONObject(body.toString("UTF-8")));
        } catch (Exception e) {
            // Every failure lands here and goes to parse(null): an error status that makes
            // getInputStream throw, a network error, or a body that is not JSON. Each request then
            // decides what an unreachable server means.
            return request.parse(null);
        }
    }

    @Override
    protected String onTaskResult(Object result) {
        ((App) activity).dismissProgress();
        // The page gets the result under the id it chose, so one page can tell several tasks
        // apart.
        page.deliver(taskId, result);
        return null;
    }
}
