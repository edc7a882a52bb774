// Stands in for the app's back-end, which can't be had: loads what the app only reads from the data file.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class Data {
    /** Reads apiserver/data.json from the class path. */
    public static JSONObject load() {
        try (InputStream in = Data.class.getResourceAsStream("data.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
