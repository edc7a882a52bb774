// Stands in for the app's back-end, which can't be had: the Spread controller (invitations).
// An invitation in State.User.invitations: {phone, realname, add_time, money (reward, optional)}.
package apiserver;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class SpreadApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 邀请: userid -> qrcode (the invite link's QR code, a PNG served here), money (rewards), url (invite link),
        // list[{phone,realname,add_time}]
        server.onUser("Spread", "info", (p, s, user) -> {
            BigDecimal money = BigDecimal.ZERO;
            for (JSONObject invite : user.invitations) {
                if (invite.getBigDecimal("money") != null) money = money.add(invite.getBigDecimal("money"));
            }
            String url = s.data.getString("spreadUrl") + user.phone;
            user.pictures.put("qrcode", qrcode(url));
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("qrcode", server.url("/Uploads/qrcode/" + user.id + "/qrcode.png"));
            reply.put("money", Rows.money(money));
            reply.put("url", url);
            reply.put("list", friends(user, s, "", "", ""));
            return reply;
        });
        // 我的好友: userid, phone, start_time, end_time (yyyy-MM-dd or ""), page -> all_page, list;
        // a page with nobody on it has no list (the app shows its no-data state for that)
        server.onUser("Spread", "myfriend", (p, s, user) -> {
            JSONObject reply = ApiServer.ok("获取成功");
            List<JSONObject> rows = friends(user, s, p.get("phone"), p.get("start_time"), p.get("end_time"));
            List<JSONObject> page = Rows.page(reply, rows, p.get("page"));
            if (!page.isEmpty()) reply.put("list", page);
            return reply;
        });
    }

    /** The link as a QR code: zxing's matrix as a black and white PNG. */
    private static byte[] qrcode(String link) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The invited users, newest first, whose phone holds the text and who came within the days. */
    private static List<JSONObject> friends(State.User user, State s, String phone, String start, String end) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject invite : user.invitations) {
            String friendPhone = invite.getString("phone");
            if ((phone != null && !friendPhone.contains(phone)) || !Rows.inDays(invite.getString("add_time"), start, end)) continue;
            State.User friend = s.user(friendPhone);
            JSONObject row = new JSONObject();
            row.put("phone", friendPhone);
            row.put("realname", friend != null && friend.realName != null ? friend.realName : invite.getString("realname"));
            row.put("add_time", invite.getString("add_time"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
        return rows;
    }
}
