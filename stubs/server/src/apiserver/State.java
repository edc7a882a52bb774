// Stands in for the app's back-end, which can't be had: the data it keeps, held in memory.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** What the app only reads, from the data file. */
    public final JSONObject data;
    /** Users by phone. */
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    public State(JSONObject data) {
        this.data = data;
    }

    public static class User {
        public final String id;
        public final String phone;
        public String password;
        public String nickname = "";
        public String avatar = "";
        public String isWorker = "0";
        /** Purchase of the usage right: "0" not bought, "2" under review, "1" bought. */
        public String isPay = "0";
        public BigDecimal money = BigDecimal.ZERO;
        /** Real-name data; null until verified. */
        public String realName;
        public String idCard;
        public final List<JSONObject> creditCards = new ArrayList<>();
        public final List<JSONObject> debitCards = new ArrayList<>();
        public final List<JSONObject> plans = new ArrayList<>();
        public final List<JSONObject> orders = new ArrayList<>();
        public final List<JSONObject> bills = new ArrayList<>();
        public final List<JSONObject> withdrawals = new ArrayList<>();
        public final List<JSONObject> invitations = new ArrayList<>();
        // 还款计划 (cards and plans): plans added but not yet submitted, by card id + "/" + channel type
        public final Map<String, JSONObject> planDrafts = new HashMap<>();
        // 启动、首页、我的 (start, home and me areas): the inviter's phone given at registration or
        // with a purchase (null when none), the ids of the data-file messages this user has read, and
        // the identity images that Realname/upload keeps and Realname/member_image answers
        // (idcard_positive, idcard_opposite, idcard_hold, bank_positive, bank_num; realname and
        // idcard come from realName and idCard).
        public String inviter;
        public final java.util.Set<String> readMessages = new java.util.HashSet<>();
        public final JSONObject image = new JSONObject();
        /** The pictures served at /Uploads/<field>/<id>/<name>, by field: avatar and photos as uploaded, qrcode. */
        public final Map<String, byte[]> pictures = new HashMap<>();
        // 账单、提现、实名、购买与快捷收款 (bills, withdrawal, verification, purchases, quick collection)
        /** Bound withdrawal card {bank_name, bank_num, realname, phone}; null until bound. */
        public JSONObject cashCard;
        /** The last verification form as sent (bank card, phone, address...); null until sent. */
        public JSONObject realInfo;
        /** Usage-right purchase order {order_no, pay_order_id, pay_url, add_time, phone}; null until asked. */
        public JSONObject useOrder;
        /** Quick collection: credit cards paid from, and the collection orders. */
        public final List<JSONObject> payCreditCards = new ArrayList<>();
        public final List<JSONObject> payOrders = new ArrayList<>();

        User(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    public User addUser(String phone, String password) {
        User user = new User(String.valueOf(nextId++), phone, password);
        users.put(phone, user);
        return user;
    }

    public User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    public User userById(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) return user;
        }
        return null;
    }

    /** The SMS gateway: keeps a new 6-digit code for the phone and prints it on the console. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }
}
