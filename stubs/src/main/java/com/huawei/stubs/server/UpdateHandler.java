package com.huawei.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the update servers: the self-update check ("CheckEx.action", JSON components with
 * PackageName and PackageVersionCode; status "1" when nothing newer is published), its
 * "update/PACKAGE/full/filelist.xml" and APK download, and the report endpoints. Versions are
 * published by publish(). To add an endpoint, add a case to handle().
 */
final class UpdateHandler {
    private final Map<String, Object[]> releases = new ConcurrentHashMap<>();

    void publish(String packageName, int versionCode, String versionName, byte[] apk) {
        releases.put(packageName, new Object[] {versionCode, versionName, apk});
    }

    void handle(HttpExchange ex, String path, String name, String body) throws Exception {
        String[] parts = path.split("/");
        Object[] release = parts.length > 2 ? releases.get(parts[2]) : null;
        switch (name) {
            case "CheckEx":
                JSONObject component = new JSONObject(body).getJSONArray("components").getJSONObject(0);
                String pkg = component.optString("PackageName");
                release = releases.get(pkg);
                JSONObject rsp = new JSONObject().put("status", "1");
                if (release != null && (Integer) release[0] > Integer.parseInt(component.optString("PackageVersionCode", "0"))) {
                    rsp.put("status", "0").put("components", new JSONArray().put(new JSONObject().put("name", pkg)
                            .put("version", release[1]).put("versionID", String.valueOf(release[0])).put("componentID", String.valueOf(release[0]))
                            .put("url", StandInServer.baseUrl() + "/update/" + pkg + "/").put("size", String.valueOf(((byte[]) release[2]).length))));
                }
                StandInServer.reply(ex, 200, "application/json", rsp.toString());
                return;
            case "filelist.xml":
                if (release != null) {
                    byte[] apk = (byte[]) release[2];
                    StringBuilder md5 = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
                        md5.append(String.format("%02x", b));
                    }
                    StandInServer.reply(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><files><file>"
                            + "<spath>" + parts[2] + ".apk</spath><md5>" + md5 + "</md5><size>" + apk.length + "</size><packageName>" + parts[2]
                            + "</packageName><versionName>" + release[1] + "</versionName><versionCode>" + release[0] + "</versionCode></file></files></root>");
                    return;
                }
                break;
            case "UpdateReport":
            case "report":
                StandInServer.reply(ex, 200, "text/plain", "");
                return;
            default:
                if (release != null && name.equals(parts[2] + ".apk")) {
                    StandInServer.reply(ex, 200, "application/vnd.android.package-archive", (byte[]) release[2]);
                    return;
                }
        }
        StandInServer.reply(ex, 404, "text/plain", path);
    }
}
