/*
 * Sends GET requests to the points server whose base address AddressConfig holds under
 * "PointsExchangeAddress". Each request carries the logged-in member's phone and user ID from the
 * manager's callback, and Gson turns the JSON answer into the asked type. Server and network
 * failures come back as a JHException carrying a message ready to show.
 */
package mellavan.com.pointsexchange.utils;

import com.google.gson.Gson;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import mellavan.com.pointsexchange.manger.PointExchangeCallback;
import mellavan.com.pointsexchange.manger.PointExchangeManager;

/**
 * Requests to the points server (address "PointsExchangeAddress"), each for the member that
 * PointExchangeManager's callback names.
 */
public class HttpUtils {

    /**
     * GETs path and reads the JSON answer as type. Runs off the main thread.
     */
    public static <T> T get(String path, Type type) throws JHException {
        PointExchangeCallback callback = PointExchangeManager.getInstance().getPointExchangeCallback();
        try {
            // The member is appended with '?' or '&' depending on whether path already has a
            // query: "rules" becomes base + rules?phone=...&userId=..., while "gifts?pageIndex=2"
            // gets &phone=... instead.
            String url = AddressConfig.getInstance().getAddress("PointsExchangeAddress") + path
                    + (path.contains("?") ? "&" : "?") + "phone=" + URLEncoder.encode(callback.getPhoneNumber(), "UTF-8")
                    + "&userId=" + URLEncoder.encode(callback.getLoginUserId(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new JHException("服务器错误(" + connection.getResponseCode() + ")");
            }
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                return new Gson().fromJson(reader, type);
            } finally {
                // Closed in finally so the stream is released even when parsing throws.
                reader.close();
            }
        } catch (IOException e) {
            throw new JHException("网络连接失败,请稍后再试");
        }
    }
}
