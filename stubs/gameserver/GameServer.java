// Stand-in for the game's server, a remote service that cannot be had here: the app's HTTP host
// (AppURL), the ACS host (ACSHostConfig) and the mPaaS RPC gateway. It answers each path and
// operation type the app calls with the fields the app reads, computed from the request.
package gameserver;

import com.alibaba.fastjson.JSONObject;
import com.android.game.net.AppURL;
import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.common.utils.crypt.JHCryptAES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * One HTTP server on 127.0.0.1 and a free port. Game-server and ACS paths are answered by path;
 * POST /mgw.htm is the RPC gateway, answered by the "Operation-Type" header.
 */
public class GameServer {
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    /** PKCS#8 half of the key whose public half SppidUtils.rsa encrypts /equipment/initadv data with. */
    static final String RSA_PRIVATE = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgNUZsXKTFk2Nc9sO96a6qjTl3qeSj5tkY3owJpxaVzTdy/c/jNup5PgTXvegIRg6cADuaK/KtRdotRUwfHLrbcvy/UNOkx0K8QVR/Pz6EsUd/BCzu5krlM6w3dcXCCXApbeWNwCFsahfwTGN41kumIvlusi+M90xyIpoyl0TcBNxGc1vNMfCzYTWDZMwRBFdzCTuA8gwUnAVRi5EAKxRDSinyNDBBODq5d+5vsKxWdXTcQlBBodFwTrxYDuzhJFK2y/ay+yOG2cRCahvyqjIstRn6ydyEb1IicFoHW05QrdKPgO/Psp5VdKPXPlW1dPUrWqYs3bjAsYc0MOwWo9SbUqy7h4jxRLhIYWkOhQyQMFGTG/35I0XDfsTfP4K24387J3slI3kS2yscan6NtN8MTSkli0mhZC5jtgUVdGLhaiZGDDHAfj4Vo6/zoCLPmPuoSAXyKKsts5pqj9lLkm52SdFLG7VwFTkGvYX8NdQ4ot1ppuHCtkDIDuCMh46PU7KtsO19QLMvp5DHOPko9gLTtsWRfrjKQEMHNZ+FsIlTxDQd8maCsfk9jqdsjhpUJPEz4dhMqFjgeF5TTu3ytohh+IN9iXnFbcn7TQJw0wU5TQ9piifRiodOQXLMQ9LX3l7Ug6z0cfH/m2CpNDYblA6CmK9R+o2omgqV52iGFWqA8nSXQu5vzmBM3WH/h1ByHU1Q6SVwSQ7fKQ3r4TEGFVELgkMQoh0ZoMzaryqPK/35lr5Suh7vaLankRgbZC70XV12MAyljcaASOYfCnD2hTvt6G4GZuhjY//0yQ7qIR";
    /** Profit calls a user may make a day; from the call that reaches it on, answers say has_max 1. */
    static final int DAILY_CAP = 10;
    static final String CAP_TOAST = "今日红包已领完，请明日再来哦！";
    static final int GROUP_ID = 2;

    private final List<String[]> received = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> profitCalls = new ConcurrentHashMap<>();
    private HttpServer server;
    private byte[] png;

    public void start() throws IOException {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 2, 2, new int[]{0x4CAF50, 0x4CAF50, 0x4CAF50, 0x4CAF50}, 0, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each request received so far: {path or operation type, body}. */
    public List<String[]> received() {
        return received;
    }

    /** Points the app's three settings at this server; MMKV must be started (App.onCreate does). */
    public void pointAppAt() {
        JHMMKVUtils.setKVValue(AppURL.SP_APP_INTERFACE_DOMAIN, url());
        JHMMKVUtils.setKVValue(ACSHostConfig.SP_ACS_INTERFACE_DOMAIN, url());
        System.setProperty("mpaas.rpc.gateway", url() + "/mgw.htm");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/static/placeholder.png")) {
            reply(exchange, 200, "image/png", png);
            return;
        }
        if (path.startsWith("/static/") && path.endsWith(".html")) {
            reply(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = path.equals("/mgw.htm") ? exchange.getRequestHeaders().getFirst("Operation-Type") : path;
        received.add(new String[]{name, body});
        try {
            String answer = answer(name, body);
            if (answer == null) {
                reply(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The answer's JSON, or null for a path or operation type the app does not call. */
    private String answer(String name, String body) {
        JSONObject request = JSONObject.parseObject(body);
        JSONObject answer = new JSONObject();
        switch (name) {
            case "com.box.juhe.api.equipment.register": {
                long now = System.currentTimeMillis();
                answer.put("ret_code", 1);
                answer.put("equipmentid", UUID.randomUUID().toString().replace("-", ""));
                answer.put("registerTime", now);
                answer.put("registerDate", Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date(now))));
                answer.put("ip", "127.0.0.1");
                answer.put("isAudit", 0);
                answer.put("adChannel", param(request).getString("channel"));
                answer.put("protocolUrl", url() + "/static/protocol.html");
                answer.put("userAgreement", url() + "/static/agreement.html");
                answer.put("userFriendUrl", url() + "/static/friend.html");
                answer.put("userPic", placeholder());
                return answer.toJSONString();
            }
            case "com.box.juhe.api.sim.withdraw.tx": {
                JSONObject withdraw = param(request);
                answer.put("res_code", 10000);
                answer.put("amountid", withdraw.getString("amountid"));
                answer.put("type", withdraw.getString("type"));
                answer.put("msg", "提现成功");
                return answer.toJSONString();
            }
            case "/login/token": {
                String userId = request.getString("equipmentid");
                answer.put("ret_code", 1);
                answer.put("token", UUID.randomUUID().toString().replace("-", ""));
                answer.put("userid", userId);
                answer.put("usercode", userCode(userId));
                answer.put("username", "玩家" + userCode(userId));
                answer.put("userpic", placeholder());
                answer.put("client_ip", "127.0.0.1");
                answer.put("bindwx", 0);
                answer.put("qqkey", UUID.nameUUIDFromBytes(userId.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                answer.put("qqKf", String.valueOf(100_000_000 + Math.floorMod(userId.hashCode(), 900_000_000)));
                return answer.toJSONString();
            }
            case "/userinfo/bindWx": {
                String code = request.getString("wxcode");
                // Any non-empty wxcode counts as bound here, and the nickname is just its last
                // four characters. In WeChat sign-in, a server has to exchange the code with
                // WeChat's servers to get the user; this stub never contacts them.
                if (code == null || code.isEmpty()) {
                    answer.put("ret_code", 0);
                    answer.put("ret_action", "toast");
                    answer.put("msg_desc", "微信授权失败");
                } else {
                    answer.put("ret_code", 1);
                    answer.put("bindUserNick", "微信用户" + code.substring(Math.max(0, code.length() - 4)));
                    answer.put("bindHeaderImg", placeholder());
                }
                return answer.toJSONString();
            }
            case "/share/info": {
                String userCode = userCode(request.getString("equipmentid"));
                answer.put("ret_code", 1);
                answer.put("usercode", userCode);
                answer.put("username", "玩家" + userCode);
                answer.put("welcome", "快来和我一起种花吧");
                answer.put("userimage", placeholder());
                answer.put("qrcode", placeholder());
                return answer.toJSONString();
            }
            case "/equipment/initadv": {
                boolean posIdAndEcpm;
                try {
                    posIdAndEcpm = rsaDecrypt(request.getString("data")).matches("[^,]+,[^,]+");
                } catch (GeneralSecurityException | IllegalArgumentException e) {
                    posIdAndEcpm = false;
                }
                answer.put("ret_code", posIdAndEcpm ? 1 : 0);
                return answer.toJSONString();
            }
            case "/userinfo/safV1":
            case "/acs/event":
            case "/acs/applist":
            case "/acs/log/message":
            case "/acs/log/exc":
                answer.put(name.startsWith("/acs/") ? "res_code" : "ret_code", 1);
                return answer.toJSONString();
            case "/acs/adsource/error":
                answer.put("res_code", 1);
                answer.put("data", "");
                return answer.toJSONString();
            case "/acs/group/info":
                answer.put("res_code", 1);
                answer.put("data", JHCryptAES.encodeData("{\"groupId\":\"" + GROUP_ID + "\"}", AES_KEY));
                return answer.toJSONString();
            case "/acs/baseinfo": {
                String appCode = param(request).getString("appCode");
                JSONObject baseInfo = new JSONObject();
                baseInfo.put("appId", "a_" + appCode);
                baseInfo.put("appKey", "k_" + appCode);
                baseInfo.put("groupId", GROUP_ID);
                answer.put("res_code", 1);
                answer.put("data", JHCryptAES.encodeData(baseInfo.toJSONString(), AES_KEY));
                return answer.toJSONString();
            }
            default:
                if (name.startsWith("/acs/material/")) {
                    answer.put("res_code", 1);
                    return answer.toJSONString();
                }
                if (name.startsWith("com.box.juhe.api.sim.")) {
                    return profit(param(request));
                }
                return null;
        }
    }

    /**
     * A profit operation as a RiskResponse: res_code 10000 and the AES RiskData, whose has_max is 1
     * from the user's DAILY_CAP-th call of the day on.
     */
    private String profit(JSONObject request) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        int calls = profitCalls.merge(request.getString("equipmentid") + "/" + day, 1, Integer::sum);
        boolean capped = calls >= DAILY_CAP;
        JSONObject data = new JSONObject();
        data.put("has_max", capped ? 1 : 0);
        data.put("open_toast", capped ? CAP_TOAST : "");
        data.put("safs", new int[0]);
        data.put("safs_data", "");
        data.put("ret_cpi", "");
        JSONObject answer = new JSONObject();
        answer.put("res_code", 10000);
        answer.put("data", JHCryptAES.encodeData(data.toJSONString(), AES_KEY));
        return answer.toJSONString();
    }

    /** The inner request of a {"param": AES(json)} body. */
    private static JSONObject param(JSONObject request) {
        return JSONObject.parseObject(JHCryptAES.decodeData(request.getString("param"), AES_KEY));
    }

    private static String rsaDecrypt(String data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /** The user's invite code: "U" and the first six characters of the equipment id. */
    private static String userCode(String equipmentId) {
        return "U" + equipmentId.substring(0, Math.min(6, equipmentId.length())).toUpperCase();
    }

    private String placeholder() {
        return url() + "/static/placeholder.png";
    }
}
