// Stands in for the app's own backend (/api/<name> under api.example, workapp.example, wallet-api.example,
// app-server.example, service.example, tasks.example, app.example, backend.example), the partner sign-ins
// (shop.example, trade.example, loginpartner.example) and the outside APIs newsapi.org, ifsc.razorpay.com and
// horoscope-api.herokuapp.com, over http and https. Plain JDK; in-memory store seeded from
// stubs/server/data/backend.txt and outside.txt (directory: system property standin.data). Tests read which
// requests came over plain http (cleartext) and may make a path fail (faults: 500 for "", else that body).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandIn implements HttpHandler {
    static final double REF_SHARE = 0.10;
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter MY = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH);
    static boolean started, serving;
    static StandIn self;
    public static final Set<String> cleartext = ConcurrentHashMap.newKeySet();
    public static final Map<String, String> faults = new ConcurrentHashMap<>();

    final Map<String, String[]> cols = new HashMap<>();
    final Map<String, List<Map<String, String>>> t = new HashMap<>();
    final List<Map<String, String>> customers, campaigns, tasks = new ArrayList<>(), income = new ArrayList<>(),
            spam = new ArrayList<>(), transfers = new ArrayList<>(), complaints = new ArrayList<>();
    final Map<String, String> redeemed = new HashMap<>(), outbox = new HashMap<>();
    final Random random = new Random();
    int code;

    StandIn(String dir) throws IOException {
        for (String file : new String[]{"backend.txt", "outside.txt"}) {
            for (String line : Files.readAllLines(Paths.get(dir, file), UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                if (f[0].equals("fields")) {
                    cols.put(f[1], Arrays.copyOfRange(f, 2, f.length));
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                String[] c = cols.get(f[0]);
                for (int i = 0; i < c.length; i++) row.put(c[i], i + 1 < f.length ? f[i + 1] : "");
                t.computeIfAbsent(f[0], k -> new ArrayList<>()).add(row);
            }
        }
        customers = t.get("customer");
        campaigns = t.get("campaign");
        for (Map<String, String> d : t.get("done")) {
            LocalDate day = LocalDate.now().withDayOfMonth(1).minusMonths(Long.parseLong(d.get("months")))
                    .withDayOfMonth(Integer.parseInt(d.get("day")));
            Map<String, String> task = m("customer_id", d.get("customer_id"), "campaign_id", d.get("campaign_id"),
                    "day", day.toString(), "status", "C", "start", "0", "sent", "");
            tasks.add(task);
            complete(task, day);
        }
    }

    /**
     * Starts the http (80) and https (443) servers once per JVM, on the address the hosts file gives the app's host
     * names; ports already taken count as running.
     */
    public static synchronized void ensureStarted() {
        if (started) return;
        started = true;
        try {
            self = new StandIn(System.getProperty("standin.data", "stubs/server/data"));
            InetAddress address = InetAddress.getByName("api.example");
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            http.createContext("/", self);
            http.start();
            serving = true;
            String ks = System.getProperty("standin.keystore");
            if (ks == null) {
                System.out.println("[standin] no standin.keystore property: https not started");
                return;
            }
            char[] pw = "changeit".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(ks)) {
                store.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", self);
            https.start();
            System.out.println("[standin] serving http on 80 and https on 443");
        } catch (BindException e) {
            System.out.println("[standin] port in use: the stand-in is already running");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /** The last SMS the backend would have sent to this mobile (OTP at sign-up, password for forgotpassword). */
    public static String outbox(String mobile) {
        if (serving) synchronized (self) {
            return self.outbox.get(mobile);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/standin/outbox?mobile="
                    + URLEncoder.encode(mobile, "UTF-8")).openConnection();
            return c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void handle(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = x.getRequestURI().getPath();
        if (!(x instanceof HttpsExchange) && !path.startsWith("/standin/")) cleartext.add(host + path);
        Map<String, String> p = form(x.getRequestURI().getRawQuery());
        p.putAll(form(new String(x.getRequestBody().readAllBytes(), UTF_8)));
        code = 200;
        Object out;
        String type = "application/json";
        if (faults.containsKey(path)) {
            out = faults.get(path);
            code = out.equals("") ? 500 : 200;
            type = "text/plain";
        } else if (path.equals("/standin/outbox")) {
            out = outbox.get(p.get("mobile"));
            code = out == null ? 404 : 200;
            type = "text/plain";
        } else if (host.equals("shop.example")) {
            Map<String, String> a = account("shop", "mobile", p.get("mobile"), "pass", p.get("pass"));
            out = Collections.singletonList(a == null ? m("msg", "Invalid mobile or password") : m(a, "msg", "Login Successfully"));
        } else if (host.equals("trade.example")) {
            Map<String, String> a = account("trade", "member_code", p.get("member_code"), "member_password", p.get("password"));
            boolean ok = a != null && md5(a.get("member_code")).equalsIgnoreCase(String.valueOf(p.get("keys")));
            out = Collections.singletonList(ok ? a : m("status", "failed", "message", "Invalid member code or password"));
        } else if (host.equals("loginpartner.example")) {
            String[] s = x.getRequestURI().getRawPath().split("/");
            Map<String, String> a = s.length == 6 ? account("dream", "id", URLDecoder.decode(s[4], UTF_8), "passworda", URLDecoder.decode(s[5], UTF_8)) : null;
            out = a != null ? a : m("error", "Invalid user name or password");
        } else if (host.equals("newsapi.org")) {
            // Only the sources parameter is read, and this stub never checks an API key, while
            // newsapi.org requires one and answers 401 without it.
            List<Object> articles = new ArrayList<>();
            for (Map<String, String> n : t.get("news"))
                if (n.get("source").equals(p.get("sources"))) articles.add(m(n, "source", m("id", n.get("source"), "name", n.get("source"))));
            out = m("status", "ok", "totalResults", articles.size(), "articles", articles);
        } else if (host.equals("ifsc.razorpay.com")) {
            out = first("ifsc", "IFSC", path.substring(1));
            if (out == null) code = 404;
        } else if (host.equals("horoscope-api.herokuapp.com")) {
            String sign = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            Map<String, String> h = first("horo", "sign", sign);
            out = h == null ? null : m("date", LocalDate.now().toString(), "horoscope", h.get("horoscope"),
                    "sunsign", sign.substring(0, 1).toUpperCase() + sign.substring(1));
            if (h == null) code = 404;
        } else if (path.startsWith("/api/")) {
            out = backend(path.substring(5), p);
        } else {
            out = null;
            code = 404;
        }
        byte[] b = (out == null ? "\"Not Found\"" : type.equals("text/plain") ? (String) out : json(out)).getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    Object backend(String name, Map<String, String> p) {
        settle();
        String today = LocalDate.now().toString();
        Map<String, String> u = find("customer_id", p.get("customer_id"));
        switch (name) {
            case "statelist":
                List<Object> states = new ArrayList<>();
                for (Map<String, String> s : t.get("state")) states.add(m(s));
                return m("error", "false", "statelist", states);
            case "check_dublicate_mobile":
                return m("error", "false", "status", find("mobile", p.get("mobile")) != null ? "Y" : "N");
            case "check_dublicate_username":
                return m("error", "false", "status", find("cust_userid", p.get("cust_userid")) != null ? "Y" : "N");
            case "addcustomer":
                return addCustomer(p);
            case "login":
                u = find("mobile", p.get("mobile"));
                return u != null && u.get("password").equals(p.get("password")) ? fields(u, "false", "Login Successfully")
                        : err("Invalid mobile or password");
            case "forgotpassword":
                u = find("mobile", p.get("mobile"));
                if (u == null) return err("Mobile number not registered");
                outbox.put(u.get("mobile"), "Your password is " + u.get("password"));
                return m("error", "false", "error_msg", "Password Sent");
        }
        if (u == null) return err("Invalid customer");
        switch (name) {
            case "otpverification":
                return !u.get("otp").isEmpty() && u.get("otp").equals(p.get("otp")) ? fields(u, "false", "OTP Verified") : err("Invalid OTP");
            case "customerprofile":
                return m("error", "false", "error_msg", "Success", "Name", u.get("name"), "Mobileno", u.get("mobile"),
                        "EmailID", u.get("email"), "City", u.get("city"), "Accountno", u.get("Accountno"), "BankName", u.get("BankName"),
                        "BranchAddress", u.get("BranchAddress"), "IFSCCode", u.get("IFSCCode"), "pan_card", u.get("pan_card"),
                        "cust_userid", u.get("cust_userid"));
            case "updateprofile":
                String[] keys = {"name", "name", "mobile", "mobile", "email", "email", "Accountno", "account_num", "BankName", "bank_name",
                        "BranchAddress", "branch_address", "IFSCCode", "IFSC_code", "pan_card", "pan_card"};
                for (int i = 0; i < keys.length; i += 2) if (p.containsKey(keys[i + 1])) u.put(keys[i], p.get(keys[i + 1]));
                return m("error", "false", "error_msg", "Profile Updated");
            case "logout":
                return m("error", "false", "error_msg", "Log Out");
            case "userassingtask":
                for (Map<String, String> c : campaigns)
                    if (!spammed(u, c.get("campaign_id"), today) && task(u, c.get("campaign_id"), today) == null)
                        tasks.add(m("customer_id", u.get("customer_id"), "campaign_id", c.get("campaign_id"), "day", today,
                                "status", "N", "start", "0", "sent", ""));
                return m("error", "false", "error_msg", "Task Assigned");
            case "workassign":
            case "inProgressWork":
            case "completedTask":
                String status = name.equals("workassign") ? "N" : name.equals("inProgressWork") ? "P" : "C";
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> k : tasks)
                    if (k.get("customer_id").equals(u.get("customer_id")) && k.get("status").equals(status)
                            && (!status.equals("N") || k.get("day").equals(today) && !spammed(u, k.get("campaign_id"), today))) {
                        Map<String, Object> row = m(campaign(k.get("campaign_id")), "assing_work_status", status);
                        row.remove("duration");
                        rows.add(status.equals("C") ? 0 : rows.size(), row);
                    }
                return rows.isEmpty() ? err("No Task Avaialable !!") : m("error", "false", "error_msg", "Task List Available", "data", rows);
            case "updateworkstatus":
                Map<String, String> k = task(u, p.get("campaign_id"), today);
                if (k == null || !k.get("status").equals("N")) return err("Task not available");
                k.put("status", "P");
                k.put("start", String.valueOf(System.currentTimeMillis()));
                k.put("sent", String.valueOf(p.get("assing_work_task_duration")));
                return m("error", "false", "error_msg", "Task In Progress");
            case "spamList":
                String day;
                try {
                    String[] d = p.get("date").split("-");
                    day = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])).toString();
                } catch (RuntimeException e) {
                    return err("Invalid date");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : campaigns)
                    if (spammed(u, c.get("campaign_id"), day) == "Spam".equals(p.get("status")))
                        list.add(m("campaing_id", c.get("campaign_id"), "campaing_name", c.get("camping_name"), "icone", c.get("icone_url")));
                return list.isEmpty() ? m("error", "false", "error_msg", "No List found!!") : m("error", "false", "error_msg", "Success!", "data", list);
            case "updatespam":
                final String cid = u.get("customer_id");
                for (String id : String.valueOf(p.get("campaign_id")).split(",")) {
                    spam.removeIf(s -> s.get("customer_id").equals(cid) && s.get("campaign_id").equals(id.trim()));
                    if ("Y".equals(p.get("status")))
                        spam.add(m("customer_id", u.get("customer_id"), "campaign_id", id.trim(), "date", today, "reason", String.valueOf(p.get("reason"))));
                }
                return m("error", "false", "error_msg", "Updated successfully!!!!");
            case "addComplain":
                complaints.add(m("customer_id", u.get("customer_id"), "subject", String.valueOf(p.get("subject")),
                        "complaintext", String.valueOf(p.get("complaintext")), "date", today));
                return m("error", "false", "error_msg", "Complaint Registered");
            case "countchildlevel":
                Map<String, Object> counts = m("error", "false", "error_msg", "Success");
                List<Map<String, String>> level = Collections.singletonList(u);
                for (int i = 1; i <= 10; i++) counts.put("Level " + i, (level = children(level)).size());
                return counts;
            case "getchildlevelwise":
                String digits = String.valueOf(p.get("level")).replaceAll("\\D", "");
                int n = digits.isEmpty() ? 0 : Integer.parseInt(digits);
                List<Map<String, String>> members = Collections.singletonList(u);
                for (int i = 1; i <= n; i++) members = children(members);
                List<Object> data = new ArrayList<>();
                for (Map<String, String> c : n < 1 ? Collections.<Map<String, String>>emptyList() : members) {
                    double brought = 0;
                    for (Map<String, String> r : income) if (r.get("kind").equals("R") && r.get("from_id").equals(c.get("customer_id"))) brought += num(r.get("amount"));
                    data.add(m("name", c.get("name"), "email", c.get("email"), "referral_amount", fmt(brought), "mobile", c.get("mobile")));
                }
                return m("error", "false", "error_msg", "Success", "customerdata", data);
            case "wallet":
                double pending = 0, approved = 0;
                for (Map.Entry<String, double[]> e : months(u).entrySet())
                    if (e.getKey().equals(YearMonth.now().toString())) pending += e.getValue()[0] + e.getValue()[1];
                    else if (!redeemed.containsKey(u.get("customer_id") + "|" + e.getKey())) approved += e.getValue()[0] + e.getValue()[1];
                return m("error", "false", "error_msg", "Success", "Total_Pending", fmt(pending), "Total_approved_amt", fmt(approved));
            case "approvedamount":
            case "redeemable":
                boolean r = name.equals("redeemable");
                List<Object> mrows = new ArrayList<>();
                double total = 0;
                for (Map.Entry<String, double[]> e : months(u).descendingMap().entrySet()) {
                    String date = redeemed.get(u.get("customer_id") + "|" + e.getKey());
                    if (r ? date == null : date != null || e.getKey().equals(YearMonth.now().toString())) continue;
                    double[] v = e.getValue();
                    total += v[0] + v[1];
                    Map<String, Object> row = m("incomebychild", fmt(v[1]), "monthwisetotal", fmt(v[0] + v[1]),
                            "MonthYear", YearMonth.parse(e.getKey()).format(MY), "selfincome", fmt(v[0]));
                    if (r) row.put("redeemeddate", date);
                    mrows.add(row);
                }
                if (r) total -= transferred(u);
                return mrows.isEmpty() ? err("No Record Found") : m("error", "false", "error_msg", "Success", "total", fmt(total), "data", mrows);
            case "redeemedIncome":
                int moved = 0;
                for (String month : months(u).keySet())
                    if (!month.equals(YearMonth.now().toString()) && redeemed.putIfAbsent(u.get("customer_id") + "|" + month, LocalDate.now().format(DMY)) == null) moved++;
                return moved == 0 ? err("Nothing to redeem") : m("error", "false", "error_msg", "Redeemed Successfully");
            case "redeemedIncomeTransfer":
                double balance = -transferred(u), amount;
                for (Map.Entry<String, double[]> e : months(u).entrySet())
                    if (redeemed.containsKey(u.get("customer_id") + "|" + e.getKey())) balance += e.getValue()[0] + e.getValue()[1];
                try {
                    amount = Double.parseDouble(p.get("transfer_amt"));
                } catch (RuntimeException e) {
                    return err("Invalid amount");
                }
                if (amount < 500 || amount > balance + 0.001) return err("Amount not available for transfer");
                transfers.add(m("customer_id", u.get("customer_id"), "entrydate", LocalDate.now().format(DMY), "transferamt", fmt(amount), "status", "P"));
                return m("error", "false", "error_msg", "Transfer Request Placed");
            case "transferamt":
                List<Object> trows = new ArrayList<>();
                for (Map<String, String> tr : transfers)
                    if (tr.get("customer_id").equals(u.get("customer_id")))
                        trows.add(0, m("entrydate", tr.get("entrydate"), "transferamt", tr.get("transferamt"), "status", tr.get("status")));
                return trows.isEmpty() ? err("No Record Found") : m("error", "false", "error_msg", "Success", "total", fmt(transferred(u)), "data", trows);
            case "monthwise_history":
                String[] mm = String.valueOf(p.get("month_name")).split("-");
                String month = mm.length == 2 ? mm[1] + "-" + mm[0] : "";
                if (month.equals(YearMonth.now().toString())
                        || redeemed.containsKey(u.get("customer_id") + "|" + month) != "R".equals(p.get("status"))) return err("No Record Found");
                List<Object> self = new ArrayList<>(), ref = new ArrayList<>();
                for (Map<String, String> i : income)
                    if (i.get("customer_id").equals(u.get("customer_id")) && i.get("entrydate").startsWith(month + "-")) {
                        if (i.get("kind").equals("S")) self.add(m("camping_name", i.get("camping_name"), "entrydate", i.get("entrydate"), "selfincome", i.get("amount")));
                        else ref.add(m("referalincome", i.get("amount"), "camping_name", i.get("camping_name"), "customer_name", i.get("from"), "entrydate", i.get("entrydate")));
                    }
                return self.isEmpty() && ref.isEmpty() ? err("No Record Found") : m("error", "false", "error_msg", "Success", "dataself", self, "datareferal", ref);
        }
        code = 404;
        return err("Unknown request");
    }

    Object addCustomer(Map<String, String> p) {
        Map<String, String> u = find("mobile", p.get("mobile"));
        if (u == null) u = find("email", p.get("email"));
        if (u == null) u = find("cust_userid", p.get("cust_userid"));
        if (u != null) return fields(u, "true", "Mobile or Email already registered");
        u = new LinkedHashMap<>();
        for (String c : cols.get("customer")) u.put(c, p.getOrDefault(c, ""));
        int id = 1000;
        for (Map<String, String> c : customers) id = Math.max(id, Integer.parseInt(c.get("customer_id")));
        u.put("customer_id", String.valueOf(id + 1));
        u.put("otp", String.valueOf(1000 + random.nextInt(9000)));
        customers.add(u);
        outbox.put(u.get("mobile"), "Your verification code is " + u.get("otp"));
        return fields(u, "false", "Registered Successfully");
    }

    /** Started tasks whose duration has passed become completed, crediting their income. */
    void settle() {
        long now = System.currentTimeMillis();
        for (Map<String, String> k : tasks) {
            if (!k.get("status").equals("P")) continue;
            long end = Long.parseLong(k.get("start")) + 1000 * Long.parseLong(campaign(k.get("campaign_id")).get("duration"));
            if (now >= end) complete(k, Instant.ofEpochMilli(end).atZone(ZoneId.systemDefault()).toLocalDate());
        }
    }

    void complete(Map<String, String> k, LocalDate day) {
        k.put("status", "C");
        Map<String, String> c = campaign(k.get("campaign_id")), u = find("customer_id", k.get("customer_id"));
        double cost = num(c.get("pkgcost"));
        income.add(m("customer_id", u.get("customer_id"), "kind", "S", "camping_name", c.get("camping_name"), "entrydate", day.toString(),
                "amount", fmt(cost), "from", u.get("name"), "from_id", u.get("customer_id")));
        Map<String, String> referrer = find("cust_userid", u.get("parent_mobile"));
        if (referrer != null)
            income.add(m("customer_id", referrer.get("customer_id"), "kind", "R", "camping_name", c.get("camping_name"), "entrydate", day.toString(),
                    "amount", fmt(cost * REF_SHARE), "from", u.get("name"), "from_id", u.get("customer_id")));
    }

    /** yyyy-MM -> {self income, referral income} of the customer. */
    TreeMap<String, double[]> months(Map<String, String> u) {
        TreeMap<String, double[]> out = new TreeMap<>();
        for (Map<String, String> i : income)
            if (i.get("customer_id").equals(u.get("customer_id")))
                out.computeIfAbsent(i.get("entrydate").substring(0, 7), k -> new double[2])[i.get("kind").equals("S") ? 0 : 1] += num(i.get("amount"));
        return out;
    }

    double transferred(Map<String, String> u) {
        double sum = 0;
        for (Map<String, String> tr : transfers) if (tr.get("customer_id").equals(u.get("customer_id"))) sum += num(tr.get("transferamt"));
        return sum;
    }

    List<Map<String, String>> children(List<Map<String, String>> parents) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> par : parents)
            for (Map<String, String> c : customers) if (!par.get("cust_userid").isEmpty() && par.get("cust_userid").equals(c.get("parent_mobile"))) out.add(c);
        return out;
    }

    boolean spammed(Map<String, String> u, String campaignId, String day) {
        for (Map<String, String> s : spam)
            if (s.get("customer_id").equals(u.get("customer_id")) && s.get("campaign_id").equals(campaignId) && s.get("date").compareTo(day) <= 0) return true;
        return false;
    }

    Map<String, String> task(Map<String, String> u, String campaignId, String day) {
        for (Map<String, String> k : tasks)
            if (k.get("customer_id").equals(u.get("customer_id")) && k.get("campaign_id").equals(campaignId) && k.get("day").equals(day)) return k;
        return null;
    }

    Map<String, String> campaign(String id) {
        return first("campaign", "campaign_id", id);
    }

    Map<String, String> find(String key, String value) {
        return value == null || value.isEmpty() ? null : first("customer", key, value);
    }

    Map<String, String> first(String table, String key, String value) {
        for (Map<String, String> r : t.get(table)) if (r.get(key).equals(value)) return r;
        return null;
    }

    Map<String, String> account(String table, String userKey, String user, String passKey, String pass) {
        Map<String, String> a = first(table, userKey, String.valueOf(user));
        return a != null && a.get(passKey).equals(pass) ? a : null;
    }

    static Map<String, Object> fields(Map<String, String> u, String error, String msg) {
        Map<String, Object> o = m("error", error, "error_msg", msg);
        for (String k : new String[]{"customer_id", "cust_userid", "name", "email", "mobile", "city", "state", "gender", "dob"}) o.put(k, u.get(k));
        return o;
    }

    static Map<String, Object> err(String msg) {
        return m("error", "true", "error_msg", msg);
    }

    /** A map of the given key/value pairs, after the entries of base (if the first argument is a map). */
    @SuppressWarnings("unchecked")
    static <V> Map<String, V> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        int i = 0;
        if (kv.length % 2 == 1) o.putAll((Map<String, Object>) kv[i++]);
        for (; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return (Map<String, V>) o;
    }

    static double num(String s) {
        return Double.parseDouble(s);
    }

    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        return p;
    }

    static String json(Object o) {
        if (o instanceof Map || o instanceof List) {
            boolean map = o instanceof Map;
            StringJoiner j = new StringJoiner(",", map ? "{" : "[", map ? "}" : "]");
            if (map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
            else for (Object e : (List<?>) o) j.add(json(e));
            return j.toString();
        }
        if (o instanceof Number) return o.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }
}
