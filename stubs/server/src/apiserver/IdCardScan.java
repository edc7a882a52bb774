// Stands in for the outside ID-card recognition service that common/AutoIdeCodeActivity posts its
// Base64 photo to (path /1429-1 on another host). Nothing here can read a photo, so it answers
// plainly that nothing was recognised. Not an Api controller: ApiServer routes it by its exact path.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class IdCardScan {
    /** The path the app posts to. */
    static final String PATH = "/1429-1";

    /** imgData (Base64 photo), type -> status 1000 with the reason. */
    static JSONObject handle(Map<String, String> params, State state) {
        String image = params.get("imgData");
        if (image == null || image.isEmpty()) return ApiServer.fail("缺少图片数据");
        return ApiServer.fail("未识别到身份证信息，请手动填写");
    }
}
