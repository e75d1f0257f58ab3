/*
 * Part of the stand-in server (see StandInServer): the vendor's account paths. Users are kept by
 * phone in memory; a sent code is printed to the log, the stand-in for the text message.
 */
package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {
    private static final String APP = "/sleep/app/";
    private static final String[][] PROFILE = {{"nickname", "nickName"}, {"avatar", "avatar"},
            {"gender", "gender"}, {"weight", "weight"}, {"birthday", "birthday"},
            {"sleephour", "sleepHour"}, {"sleepminute", "sleepMinute"},
            {"wakeuphour", "wakeupHour"}, {"wakeupminute", "wakeupMinute"}};

    /** Users by phone: their fields as the app reads them. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** The last code sent to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** The phone each third-party identity ("platform/openid") is bound to. */
    private final Map<String, String> identities = new HashMap<>();
    private final Random random = new Random();
    private final StandInServer server;

    private static Accounts instance;

    private Accounts(StandInServer server) {
        this.server = server;
    }

    /** The running server's accounts, for the tests and the start. */
    public static Accounts get() throws IOException {
        StandInServer.start();
        return instance;
    }

    static void register(final StandInServer server) throws IOException {
        final Accounts a = new Accounts(server);
        instance = a;
        server.endpoints.put(APP + "regcode", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                // without an openid it is a registration: a registered phone is refused
                if (f.get("openid") == null && a.users.containsKey(f.get("phone"))) {
                    return StandInServer.reply(1, "该手机号已注册", null);
                }
                return a.sendCode(f.get("phone"));
            }
        });
        server.endpoints.put(APP + "pwdcode", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                if (!a.users.containsKey(f.get("phone"))) {
                    return StandInServer.reply(1, "该手机号还没注册", null);
                }
                return a.sendCode(f.get("phone"));
            }
        });
        server.endpoints.put(APP + "regcodechk", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                String phone = f.get("phone");
                if (!a.codeMatches(phone, f.get("code"))) {
                    return StandInServer.reply(1, "验证码错误", null);
                }
                Map<String, Object> user = a.users.get(phone);
                if (user == null) {
                    return StandInServer.reply(0, "ok", null);
                }
                a.bindIdentity(phone, f.get("platform"), f.get("openid"));
                return StandInServer.reply(0, "bind", user);
            }
        });
        server.endpoints.put(APP + "register", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                String phone = f.get("phone");
                if (!a.codeMatches(phone, f.get("code"))) {
                    return StandInServer.reply(1, "验证码错误", null);
                }
                if (a.users.containsKey(phone)) {
                    return StandInServer.reply(1, "该手机号已注册", null);
                }
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("uid", String.valueOf(1000 + a.users.size()));
                user.put("token", UUID.randomUUID().toString());
                user.put("phone", phone);
                a.users.put(phone, user);
                a.passwords.put(phone, f.get("password"));
                a.update(user, f);
                a.bindIdentity(phone, f.get("platform"), f.get("openid"));
                return StandInServer.reply(0, "ok", user);
            }
        });
        server.endpoints.put(APP + "logincheck", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                String phone = f.get("phone");
                if (!a.users.containsKey(phone) || !a.passwords.get(phone).equals(f.get("password"))) {
                    return StandInServer.reply(1, "手机号或密码错误", null);
                }
                return StandInServer.reply(0, "ok", a.users.get(phone));
            }
        });
        server.endpoints.put(APP + "login3", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                String phone = a.identities.get(f.get("platform") + "/" + f.get("openid"));
                if (phone == null) {
                    return StandInServer.reply(1, "unbind", null);
                }
                return StandInServer.reply(0, "ok", a.users.get(phone));
            }
        });
        server.endpoints.put(APP + "resetpwd", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                String phone = f.get("phone");
                if (!a.users.containsKey(phone) || !a.codeMatches(phone, f.get("code"))) {
                    return StandInServer.reply(1, "验证码错误", null);
                }
                a.passwords.put(phone, f.get("newpwd"));
                return StandInServer.reply(0, "ok", null);
            }
        });
        server.endpoints.put(APP + "saveuser", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                Map<String, Object> user = a.byToken(f.get("uid"), f.get("token"));
                if (user == null) {
                    return StandInServer.reply(1, "登录信息已失效", null);
                }
                if (f.get("password") != null) {
                    a.passwords.put((String) user.get("phone"), f.get("password"));
                }
                a.update(user, f);
                return StandInServer.reply(0, "ok", user);
            }
        });
        server.endpoints.put(APP + "avatar", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) throws IOException {
                Map<String, Object> user = a.byToken(f.get("uid"), f.get("token"));
                byte[] file = f.files.get("file");
                if (user == null || file == null) {
                    return StandInServer.reply(1, user == null ? "登录信息已失效" : "没有图片", null);
                }
                String name = "avatar_" + user.get("uid") + "_" + System.nanoTime() + ".jpg";
                Files.write(new File(server.filesDir, name).toPath(), file);
                String url = StandInServer.HOST + "/files/" + name;
                user.put("avatar", url);
                return StandInServer.reply(0, "ok", url);
            }
        });
    }

    private Map<String, Object> sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return StandInServer.reply(1, "请输入手机号", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        StandInServer.log("text message to " + phone + ": code " + code);
        return StandInServer.reply(0, "ok", "{\"interval\":60}");
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private void bindIdentity(String phone, String platform, String openid) {
        if (platform != null && openid != null) {
            identities.put(platform + "/" + openid, phone);
        }
    }

    private Map<String, Object> byToken(String uid, String token) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("uid").equals(uid) && user.get("token").equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** Copies the profile fields that the form sends onto the user. */
    private void update(Map<String, Object> user, StandInServer.Form f) {
        for (String[] field : PROFILE) {
            String value = f.get(field[0]);
            if (value != null) {
                boolean number = !field[0].equals("nickname") && !field[0].equals("avatar")
                        && !field[0].equals("birthday");
                user.put(field[1], number ? Integer.valueOf(value) : value);
            }
        }
    }
}
