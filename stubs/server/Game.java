// Part of the stand-in for the app's game server, which can't be had here (see stubs/README.md).
// The state it holds in memory (locations, users, credit, vouchers, tickets, jackpots) and the
// plain rules of its own by which it answers each endpoint: rounds from its clock, payouts by its
// own table. Nothing here is taken from a real game server.

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Game {

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final String DEFAULT_LOCATION = "{6deca75e-cd30-4603-9779-e1e63cf6714f}";
    static final double REWARD = 1.00, GOLD_SEED = 5000, SILVER_SEED = 1000, LOCAL_SEED = 200;
    /** Betting on a round closes this many seconds before its draw; its balls are known from then on. */
    static final int CLOSE_SECONDS = 10;
    /** The app shows a draw during the first 110 s after it (its own constant). */
    static final int SHOW_SECONDS = 110;

    /** Numbers tickets: odds by the position (6..35) of the ball that completes six numbers. */
    static final double[] ODDS = new double[36];

    static {
        double[] t = {10000, 7500, 5000, 2500, 1000, 500, 300, 200, 150, 100, 90, 80, 70, 60, 50,
                40, 30, 25, 20, 15, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
        System.arraycopy(t, 0, ODDS, 6, t.length);
    }

    /** Voucher code -> amount. The first three characters name the group (its prefix). */
    static final Map<String, Double> VOUCHERS = new LinkedHashMap<>();

    static {
        VOUCHERS.put("151000010", 10.0);
        VOUCHERS.put("151000050", 50.0);
        VOUCHERS.put("152000020", 20.0);
        VOUCHERS.put("152000050", 50.0);
        VOUCHERS.put("152000100", 100.0);
        VOUCHERS.put("153000030", 30.0);
    }

    static final class Group {
        final String id, name, link, production, prefix;
        final boolean united;
        final List<Loc> locs = new ArrayList<>();
        double gold = GOLD_SEED, silver = SILVER_SEED;

        Group(String id, String name, String link, String production, String prefix, boolean united) {
            this.id = id;
            this.name = name;
            this.link = link;
            this.production = production;
            this.prefix = prefix;
            this.united = united;
        }
    }

    static final class Loc {
        final String id, name, logo, address, lat, lon;
        final Group group;
        final int design;
        final boolean bonus;
        final double min = 0.5, max = 200;
        double local = LOCAL_SEED;

        Loc(Group group, String id, String name, int design, boolean bonus, String logo, String address, String lat, String lon) {
            this.group = group;
            this.id = id;
            this.name = name;
            this.design = design;
            this.bonus = bonus;
            this.logo = logo;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
            group.locs.add(this);
        }

        /** Credit is held per location, or per group when the group is united. */
        String wallet() {
            return group.united ? group.id : id;
        }
    }

    static final class User {
        final String name;
        String mail = "", display = "", session = "", active = DEFAULT_LOCATION, rewardDay = "";

        User(String name) {
            this.name = name;
        }
    }

    /** One round of a ticket; a ticket of R rounds is R bets sharing the barcode. */
    static final class Bet implements Cloneable {
        int id, event, futureR;
        String barcode, user, loc, wallet, kind, numbersText, koef, highLow, evenOdd, proSum, drawEvenOdd;
        String[] colorNames;
        int[] numbers, colors;
        LocalDate date;
        long drawAt;
        double payin, jpPayin, payout;
        boolean special, settled;

        Bet copy() {
            try {
                return (Bet) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Win {
        int type;
        double amount;
        String barcode, user, loc, numbers, at;
        LocalDate date;
        int event;
    }

    static final class Round {
        LocalDate date;
        int event, luck1, luck2, locJp, cashBack;
        long drawAt;
        boolean bonus;
        final int[] balls = new int[35];
    }

    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Loc> locs = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    /** "user|wallet" -> credit, and -> all that was paid out there. */
    final Map<String, Double> credit = new LinkedHashMap<>(), paid = new HashMap<>();
    final Map<String, String> usedVouchers = new LinkedHashMap<>();
    final List<Bet> bets = new ArrayList<>();
    final List<Win> wins = new ArrayList<>();
    final Random random = new Random();
    int nextBetId = 1;

    final int n, lastEvent;
    final long offset;

    /** Draws every roundSeconds, aligned so that the first one comes firstDraw seconds after now. */
    Game(int roundSeconds, int firstDraw, long now) {
        n = roundSeconds;
        long sod = now - midnight(date(now));
        offset = ((sod + firstDraw) % 86400) % n;
        lastEvent = (int) ((86400 - offset + n - 1) / n);

        Group demo = group(new Group("{1eb1f81a-96a7-4aec-8c2a-89842067aa9b}", "Demo group", "https://demo.server.example/", "400", "151", false));
        new Loc(demo, DEFAULT_LOCATION, "Demo Classic", 1, false, "logo_demo_classic.png", "1 Main Street, Demo Town", "44.8176", "20.4633");
        new Loc(demo, "{961c1fe3-a95d-4dd9-9b5f-3a0794b66949}", "Demo Blue", 20, true, "logo_demo_blue.png", "2 Main Street, Demo Town", "44.8150", "20.4590");
        Group harbour = group(new Group("{6d0426be-d5d1-43b7-9aea-ebbccb11fd65}", "Harbour group", "https://server.example/", "410", "152", false));
        new Loc(harbour, "{0b6b2c52-7f0e-4c1e-9a43-2f7e1d5a6c31}", "Harbour North", 2, false, "logo_harbour_north.png", "10 Quay Road, Harbour", "43.5081", "16.4402");
        new Loc(harbour, "{5f3d9e71-2a8b-4b6d-8e05-c4a1b7f2d963}", "Harbour South", 1, false, "logo_harbour_south.png", "40 Quay Road, Harbour", "43.5030", "16.4450");
        Group city = group(new Group("{a7c4e2d0-3b1f-4e8a-9d6c-0f2b5e8a1c47}", "City group", "https://www.server.example/", "420", "153", true));
        new Loc(city, "{c2e8f4a6-9d1b-4a3c-b7e5-6f0d2a8c4e19}", "City Centre", 2, false, "logo_city_centre.png", "5 Square, City", "45.8150", "15.9819");
        new Loc(city, "{e9b1d3f5-7a2c-4d6e-8f0a-1c3e5b7d9f28}", "City Station", 1, false, "logo_city_station.png", "1 Station Road, City", "45.8046", "15.9789");
        for (Group g : groups.values()) for (Loc l : g.locs) locs.put(l.id, l);
    }

    private Group group(Group g) {
        groups.put(g.id, g);
        return g;
    }

    // ---- clock and rounds

    static LocalDate date(long t) {
        return Instant.ofEpochSecond(t).atZone(ZONE).toLocalDate();
    }

    static long midnight(LocalDate d) {
        return d.atStartOfDay(ZONE).toEpochSecond();
    }

    Round round(LocalDate d, int event) {
        Round r = new Round();
        r.date = d;
        r.event = event;
        r.drawAt = midnight(d) + offset + (long) (event - 1) * n;
        Random rnd = new Random(d.toEpochDay() * 1000 + event);
        List<Integer> all = new ArrayList<>();
        for (int b = 1; b <= 48; b++) all.add(b);
        Collections.shuffle(all, rnd);
        for (int i = 0; i < 35; i++) r.balls[i] = all.get(i);
        r.luck1 = 6 + rnd.nextInt(30);
        do {
            r.luck2 = 6 + rnd.nextInt(30);
        } while (r.luck2 == r.luck1);
        r.locJp = 10 + rnd.nextInt(11);
        r.cashBack = 5 + rnd.nextInt(30);
        r.bonus = rnd.nextInt(10) == 0;
        return r;
    }

    /** The round open for bets: the next to be drawn. */
    Round open(long now) {
        LocalDate d = date(now);
        long sod = now - midnight(d);
        int done = sod < offset ? 0 : (int) ((sod - offset) / n) + 1;
        return done < lastEvent ? round(d, done + 1) : round(d.plusDays(1), 1);
    }

    Round previous(Round r) {
        return r.event > 1 ? round(r.date, r.event - 1) : round(r.date.minusDays(1), lastEvent);
    }

    Round following(Round r) {
        return r.event < lastEvent ? round(r.date, r.event + 1) : round(r.date.plusDays(1), 1);
    }

    /** The round of this number (yesterday's, today's or tomorrow's) whose draw is nearest to now. */
    Round byEvent(String event, long now) {
        int e = toInt(event, -1);
        if (e < 1 || e > lastEvent) return null;
        Round best = null;
        for (int day = -1; day <= 1; day++) {
            Round r = round(date(now).plusDays(day), e);
            if (best == null || Math.abs(r.drawAt - now) < Math.abs(best.drawAt - now)) best = r;
        }
        return best;
    }

    // ---- small helpers

    static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String orNull(String s) {
        return s == null || s.isEmpty() ? "null" : s;
    }

    static String s(Map<String, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString().trim();
    }

    static Map<String, Object> obj(Object... kv) {
        return Json.obj(kv);
    }

    static Map<String, Object> fail(String message) {
        return obj("success", 0, "message", message);
    }

    static int choose(int k, int r) {
        int c = 1;
        for (int i = 0; i < r; i++) c = c * (k - i) / (i + 1);
        return c;
    }

    double credit(String user, String wallet) {
        return credit.getOrDefault(user + "|" + wallet, 0.0);
    }

    void addCredit(String user, String wallet, double amount) {
        credit.put(user + "|" + wallet, cents(credit(user, wallet) + amount));
    }

    User user(String name) {
        return users.computeIfAbsent(name, k -> {
            User u = new User(k);
            addCredit(k, locs.get(DEFAULT_LOCATION).wallet(), 0);
            return u;
        });
    }

    boolean sessionTaken(String session, String name) {
        if (session.isEmpty()) return false;
        for (User u : users.values()) if (!u.name.equals(name) && u.session.equals(session)) return true;
        return false;
    }

    Group groupByPrefix(String code) {
        for (Group g : groups.values()) if (code.startsWith(g.prefix)) return g;
        return null;
    }

    Loc activeLoc(User u) {
        Loc l = u == null ? null : locs.get(u.active);
        return l != null ? l : locs.get(DEFAULT_LOCATION);
    }

    static String version(String path) {
        Matcher m = Pattern.compile("AndroidApp_([^/]+)/").matcher(path);
        return m.find() ? m.group(1) : "";
    }

    Map<String, Object> withLink(Map<String, Object> m, Group g, String path) {
        m.put("link", g.link);
        m.put("production", g.production);
        m.put("prefix", g.prefix);
        m.put("version", version(path));
        m.put("forcePS_Update", 1);
        return m;
    }

    String newBarcode(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        while (sb.length() < 14) sb.append(1 + random.nextInt(9));
        return sb.toString();
    }

    // ---- settling drawn rounds

    void settle(long now) {
        for (Bet b : bets) {
            if (!b.settled && b.drawAt <= now) settle(b, round(b.date, b.event));
        }
    }

    private void settle(Bet b, Round r) {
        b.settled = true;
        int first = r.balls[0];
        if (b.special) {
            boolean won;
            if (b.colors.length > 0) {
                won = false;
                for (int c : b.colors) won |= first % 8 == c;
            } else if (!b.highLow.isEmpty()) {
                won = (first > 24) == b.highLow.startsWith("Veca");
            } else if (!b.proSum.isEmpty()) {
                int sum = 0;
                for (int i = 0; i < 5; i++) sum += r.balls[i];
                won = (sum > 122) == b.proSum.startsWith("Veca");
            } else if (!b.evenOdd.isEmpty()) {
                won = (first % 2 == 0) == b.evenOdd.equals("Par");
            } else {
                int even = 0;
                for (int ball : r.balls) if (ball % 2 == 0) even++;
                won = (even > 35 - even) == b.drawEvenOdd.equals("Par");
            }
            double koef = toDouble(b.koef);
            if (won && !Double.isNaN(koef)) b.payout = cents(b.payin * koef);
        } else {
            int[] pos = new int[49];
            for (int i = 0; i < 35; i++) pos[r.balls[i]] = i + 1;
            int k = b.numbers.length;
            double perCombination = b.payin / choose(k, 6);
            int best = 99;
            double sum = 0;
            for (int mask = 0; mask < (1 << k); mask++) {
                if (Integer.bitCount(mask) != 6) continue;
                int last = 0;
                for (int j = 0; j < k && last < 99; j++) {
                    if ((mask & (1 << j)) != 0) last = pos[b.numbers[j]] == 0 ? 99 : Math.max(last, pos[b.numbers[j]]);
                }
                if (last == 99) continue;
                sum += perCombination * ODDS[last];
                best = Math.min(best, last);
            }
            b.payout = cents(sum);
            if (best <= r.locJp) jackpot(b, best);
        }
        addCredit(b.user, b.wallet, b.payout);
        paid.merge(b.user + "|" + b.wallet, b.payout, Double::sum);
    }

    /** Six numbers complete by ball 6: gold; by ball 8: silver; by LocJP_Index: the local jackpot. */
    private void jackpot(Bet b, int position) {
        Loc l = locs.get(b.loc);
        Win w = new Win();
        w.type = position == 6 ? 1 : position <= 8 ? 3 : 5;
        if (w.type == 1) {
            w.amount = cents(l.group.gold);
            l.group.gold = GOLD_SEED;
        } else if (w.type == 3) {
            w.amount = cents(l.group.silver);
            l.group.silver = SILVER_SEED;
        } else {
            w.amount = cents(l.local);
            l.local = LOCAL_SEED;
        }
        w.barcode = b.barcode;
        w.user = b.user;
        w.loc = b.loc;
        w.numbers = b.numbersText;
        w.date = b.date;
        w.event = b.event;
        w.at = LocalDateTime.ofInstant(Instant.ofEpochSecond(b.drawAt), ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        wins.add(0, w);
        b.payout = cents(b.payout + w.amount);
    }

    // ---- pieces of replies

    Map<String, Object> timeInfo(long now) {
        Round r = open(now);
        long left = r.drawAt - now;
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(now), ZONE);
        return obj("success", 1, "Panic", 0, "nedRestart", 0, "SecondsToStart", left, "Event", r.event,
                "timespan", r.date.toString(), "isBettingEnabled", left > CLOSE_SECONDS ? 1 : 0,
                "Date_Now", t.toLocalDate().toString(), "Time_Now", t.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                "LastEvent", lastEvent, "EventDuration", n);
    }

    static void putDraw(Map<String, Object> m, Round r, Loc l) {
        for (int i = 0; i < 35; i++) m.put("ball" + (i + 1), String.valueOf(r.balls[i]));
        m.put("Luck1", String.valueOf(r.luck1));
        m.put("Luck2", String.valueOf(r.luck2));
        m.put("LocJP_Index", r.locJp);
        m.put("drawEvent", String.valueOf(r.event));
        m.put("CashBackPosition", r.cashBack);
        m.put("is_bonus_round", l != null && l.bonus && r.bonus);
    }

    static List<Object> jackpots(Loc l) {
        List<Object> list = new ArrayList<>();
        if (l == null) return list;
        list.add(obj("Jackpot_Type", 1, "Jackpot_Amount", money(l.group.gold)));
        list.add(obj("Jackpot_Type", 3, "Jackpot_Amount", money(l.group.silver)));
        list.add(obj("Jackpot_Type", 5, "Jackpot_Amount", money(l.local)));
        return list;
    }

    /** Jackpots won in round r in the group of l. */
    List<Object> won(Loc l, Round r) {
        List<Object> list = new ArrayList<>();
        for (Win w : wins) {
            Loc wl = locs.get(w.loc);
            if (l == null || wl.group != l.group || w.event != r.event || !w.date.equals(r.date)) continue;
            list.add(obj("Ticket_Check_ID", w.barcode, "Group_ID", wl.group.id, "Location_ID", wl.id, "Name", wl.name,
                    "Jackpot_Type", w.type, "Jackpot_Amount", money(w.amount), "Numbers", w.numbers, "Operator", w.user));
        }
        return list;
    }

    /** The user's bets in round r, held in the wallet of l (any wallet when l is unknown). */
    List<Bet> betsOf(String user, Loc l, Round r) {
        List<Bet> list = new ArrayList<>();
        for (Bet b : bets) {
            if (b.user.equals(user) && (l == null || b.wallet.equals(l.wallet())) && b.event == r.event && b.date.equals(r.date)) list.add(b);
        }
        return list;
    }

    /** Ticket rows as get_drawing_tickets / get_history_tickets write them: keys suffixed 1..rows. */
    static void putRows(Map<String, Object> m, List<Bet> list, boolean history) {
        m.put("rows", list.size());
        for (int i = 1; i <= list.size(); i++) {
            Bet b = list.get(i - 1);
            if (history) {
                m.put("ID" + i, String.valueOf(b.id));
                m.put("Payout" + i, money(b.payout));
            }
            m.put("Ticket_CheckID" + i, b.barcode);
            m.put("Metadata" + i, "{\"ticketTaxGuidPayIn\":\"https://vendor.example/tax/" + b.barcode + "/payin\""
                    + (b.payout > 0 ? ",\"ticketTaxGuidPayout\":\"https://vendor.example/tax/" + b.barcode + "/payout\"}" : "}"));
            m.put("Event" + i, String.valueOf(b.event));
            m.put("Pay_in" + i, money(b.payin));
            m.put("NumbersCount" + i, String.valueOf(b.special ? 0 : b.numbers.length));
            for (int k = 1; k <= 10; k++) {
                m.put("n" + k + i, b.special || k > b.numbers.length ? "0" : String.valueOf(b.numbers[k - 1]));
            }
            for (int k = 1; k <= 4; k++) {
                m.put("FirstColor" + k + i, k <= b.colors.length ? String.valueOf(b.colors[k - 1]) : "null");
            }
            m.put("FirstHighLow" + i, orNull(b.highLow));
            m.put("FirstEvenOdd" + i, orNull(b.evenOdd));
            m.put("PreballSumEvenOdd" + i, orNull(b.proSum));
            m.put("DrawEvenOdd" + i, orNull(b.drawEvenOdd));
            m.put("Koeficient" + i, b.koef);
            m.put("FutureCount" + i, String.valueOf(b.futureR));
        }
    }

    /** betTickets of get_betting_stack (colour indexes) and repeat_round (colour names). */
    List<Object> stack(String user, Loc l, Round r, boolean colourNames) {
        List<Object> list = new ArrayList<>();
        for (Bet b : betsOf(user, l, r)) {
            Map<String, Object> t = obj("barcodeID", b.barcode, "FutureR", String.valueOf(b.futureR),
                    "payin", money(b.payin), "plainNumbers", b.numbersText);
            for (int k = 1; k <= 4; k++) {
                String value = "null";
                if (k <= b.colors.length) {
                    value = colourNames ? b.colorNames[k - 1].toLowerCase(Locale.ROOT) : String.valueOf(b.colors[k - 1]);
                }
                t.put("FirstColor" + k, value);
            }
            t.put("FirstHighLow", orNull(b.highLow));
            t.put("FirstEvenOdd", orNull(b.evenOdd));
            t.put("PreballSumEvenOdd", orNull(b.proSum));
            t.put("DrawEvenOdd", orNull(b.drawEvenOdd));
            t.put("Koeficient", b.koef);
            list.add(t);
        }
        return list;
    }

    Map<String, Object> walletRow(Loc l) {
        Group g = l.group;
        return obj("GroupName", g.name, "GroupID", g.id, "LocationID", l.id, "LocationName", l.name,
                "Link", g.link, "Production", g.production, "Prefix", g.prefix, "United", g.united ? 1 : 0);
    }

    // ---- tickets

    /** insert_ticket.php: the "data" JSON text of one ticket of one or more rounds. */
    Map<String, Object> insert(String data, long now) {
        Map<String, Object> t;
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> parsed = (Map<String, Object>) Json.parse(data);
            t = parsed;
        } catch (RuntimeException e) {
            return obj("ticket number", 0, "message", "invalid");
        }
        String user = s(t, "Operator");
        Loc l = locs.get(s(t, "Unique_Location_ID"));
        Round open = open(now);
        int rounds = 0;
        while (t.containsKey("Event" + (rounds + 1))) rounds++;
        if (l == null || user.isEmpty() || rounds == 0 || rounds > 10) return obj("ticket number", 0, "message", "invalid");
        if (open.drawAt - now <= CLOSE_SECONDS) return obj("ticket number", 0, "message", "bettingdisabled");
        if (!s(t, "Event1").equals(String.valueOf(open.event))) return obj("ticket number", 0, "message", "conlost");

        String barcode = s(t, "Ticket_CheckID");
        for (Bet b : bets) if (b.barcode.equals(barcode)) barcode = "";
        if (barcode.isEmpty()) barcode = newBarcode(l.group.prefix);

        List<Bet> made = new ArrayList<>();
        double total = 0;
        Round r = open;
        for (int i = 1; i <= rounds; i++, r = following(r)) {
            Bet b = new Bet();
            b.user = user;
            b.loc = l.id;
            b.wallet = l.wallet();
            b.barcode = barcode;
            b.date = r.date;
            b.event = r.event;
            b.drawAt = r.drawAt;
            b.futureR = rounds - 1;
            b.payin = cents(toDouble(s(t, "Pay_in" + i)));
            b.jpPayin = toDouble(s(t, "Jackpot_Payin" + i));
            b.kind = s(t, "TicketKind" + i);
            b.special = s(t, "IsSpecialTicket" + i).equals("1") || b.kind.equals("SpecialTicket");
            b.koef = s(t, "Koeficient" + i).isEmpty() ? "0" : s(t, "Koeficient" + i);
            b.numbersText = s(t, "Numbers" + i);
            b.highLow = s(t, "FirstHighLow" + i);
            b.evenOdd = s(t, "FirstEvenOdd" + i);
            b.proSum = s(t, "PreballSumEvenOdd" + i);
            b.drawEvenOdd = s(t, "DrawEvenOdd" + i);
            List<String> names = new ArrayList<>();
            for (int k = 1; k <= 4; k++) if (!s(t, "FirstColor" + k + i).isEmpty()) names.add(s(t, "FirstColor" + k + i));
            b.colorNames = names.toArray(new String[0]);
            List<Integer> numbers = new ArrayList<>();
            if (!b.special) {
                for (int k = 1; k <= 10; k++) {
                    String v = s(t, "n" + k + i);
                    if (!v.isEmpty() && !v.equals("0")) numbers.add(toInt(v, -1));
                }
            }
            b.numbers = numbers.stream().mapToInt(Integer::intValue).toArray();
            b.colors = new int[0];
            if (b.special && names.size() > 0) {
                b.colors = Arrays.stream(s(t, "TicketValue").split(",")).mapToInt(v -> toInt(v, -1)).toArray();
            }
            String error = check(b, l);
            if (error != null) return obj("ticket number", 0, "message", error);
            total += b.payin;
            made.add(b);
        }
        double have = credit(user, l.wallet());
        if (have + 1e-9 < total) return obj("ticket number", 0, "message", "nocredit", "credit", money(have));
        addCredit(user, l.wallet(), -total);
        for (Bet b : made) place(b, l);

        Bet b = made.get(0);
        Map<String, Object> m = obj("ticket number", b.id, "result", money(credit(user, l.wallet())), "barcodeID", barcode,
                "FutureR", String.valueOf(rounds - 1), "decimalPayin", money(b.payin), "plainNumbers", b.numbersText);
        for (int k = 1; k <= 4; k++) m.put("FirstColor" + k, s(t, "FirstColor" + k + "1"));
        m.put("FirstHighLow", b.highLow);
        m.put("FirstEvenOdd", b.evenOdd);
        m.put("PreballSumEvenOdd", b.proSum);
        m.put("DrawEvenOdd", b.drawEvenOdd);
        m.put("Koeficient", b.koef);
        m.put("ticketTaxGuidUrl", "https://vendor.example/tax/" + barcode + "/payin");
        return m;
    }

    private void place(Bet b, Loc l) {
        b.id = nextBetId++;
        bets.add(b);
        double jp = Double.isNaN(b.jpPayin) ? 0 : b.jpPayin;
        l.group.gold += jp;
        l.group.silver += jp;
        l.local += jp;
    }

    /** null when the bet is playable, else the message for the app. */
    private static String check(Bet b, Loc l) {
        if (Double.isNaN(b.payin) || b.payin <= 0) return "invalid";
        double min, max;
        if (b.special) {
            int games = (b.colors.length > 0 ? 1 : 0) + (b.highLow.isEmpty() ? 0 : 1) + (b.evenOdd.isEmpty() ? 0 : 1)
                    + (b.proSum.isEmpty() ? 0 : 1) + (b.drawEvenOdd.isEmpty() ? 0 : 1);
            if (games != 1) return "invalid";
            if (b.colors.length > 0) {
                if (b.colors.length == 3 || b.colors.length > 4) return "invalid";
                if (Arrays.stream(b.colors).distinct().count() != b.colors.length) return "invalid";
                for (int c : b.colors) if (c < 0 || c > 7) return "invalid";
            }
            if (!b.highLow.isEmpty() && !b.highLow.equals("Veca (+)") && !b.highLow.equals("Manja (-)")) return "invalid";
            if (!b.proSum.isEmpty() && !b.proSum.equals("Veca (+)") && !b.proSum.equals("Manja (-)")) return "invalid";
            if (!b.evenOdd.isEmpty() && !b.evenOdd.equals("Par") && !b.evenOdd.equals("Nepar")) return "invalid";
            if (!b.drawEvenOdd.isEmpty() && !b.drawEvenOdd.equals("Par") && !b.drawEvenOdd.equals("Nepar")) return "invalid";
            min = l.min;
            max = l.max;
        } else {
            int k = b.numbers.length;
            if (k < 6 || k > 10 || Arrays.stream(b.numbers).distinct().count() != k) return "invalid";
            for (int x : b.numbers) if (x < 1 || x > 48) return "invalid";
            min = l.min * choose(k, 6);
            max = min * l.max;
        }
        if (b.payin < min - 1e-9 || b.payin > max + 1e-9) return "stake";
        return null;
    }

    /** repeat_round.php: the user's bets of round targetE again, one round each, for the open round. */
    Map<String, Object> repeat(Map<String, String> p, long now) {
        String name = s(p, "name");
        Loc l = locs.get(s(p, "locationID"));
        if (l == null || !users.containsKey(name)) return fail("no wallet");
        Round open = open(now);
        if (open.drawAt - now <= CLOSE_SECONDS) return fail("conlost");
        Round last = byEvent(s(p, "targetE"), now);
        List<Bet> old = last == null ? new ArrayList<>() : betsOf(name, l, last);
        if (old.isEmpty()) return fail("nothing lastround");
        double total = 0;
        for (Bet b : old) total += b.payin;
        if (credit(name, l.wallet()) + 1e-9 < total) return fail("not enough credit");
        addCredit(name, l.wallet(), -total);
        String prefix = s(p, "prefix").isEmpty() ? l.group.prefix : s(p, "prefix");
        Map<String, String> barcodes = new HashMap<>();
        for (Bet o : old) {
            Bet b = o.copy();
            b.barcode = barcodes.computeIfAbsent(o.barcode, k -> newBarcode(prefix));
            b.date = open.date;
            b.event = open.event;
            b.drawAt = open.drawAt;
            b.futureR = 0;
            b.payout = 0;
            b.settled = false;
            place(b, locs.get(b.loc));
        }
        return obj("success", 1, "betTickets", stack(name, l, open, true), "creditState", money(credit(name, l.wallet())));
    }

    // ---- the endpoints

    /** The reply to one request, or null for an unknown path. */
    Object answer(String path, String method, Map<String, String> p, long now) {
        settle(now);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/stub/state")) return state(s(p, "user"), now);
        if (path.equals("/stub/reset")) return method.equals("POST") ? reset() : fail("use POST");
        switch (name) {
            case "get_server_link_location.php": {
                Loc l = locs.getOrDefault(s(p, "lastLocation"), locs.get(DEFAULT_LOCATION));
                return withLink(obj("success", 1), l.group, path);
            }
            case "get_server_link_prefix.php": {
                Group g = groupByPrefix(s(p, "prefix"));
                if (g == null || s(p, "prefix").length() < 3) return obj("success", 0, "message", "notfound", "BarcodeID", s(p, "barcode"));
                return withLink(obj("success", 2), g, path);
            }
            case "get_server_link_user.php": {
                String user = s(p, "user");
                // No account name (the app's test login): only the default location's server.
                if (user.isEmpty()) return withLink(obj("success", 1), locs.get(DEFAULT_LOCATION).group, path);
                if (sessionTaken(s(p, "SessionID"), user)) return obj("success", 4);
                return withLink(obj("success", 3), activeLoc(users.get(user)).group, path);
            }
            case "login_auth.php":
            case "update_session_id.php": {
                String user = s(p, "UserName"), session = s(p, "Session");
                if (user.isEmpty()) return fail("no user");
                if (sessionTaken(session, user)) return obj("success", 2);
                User u = user(user);
                if (!session.isEmpty()) u.session = session;
                if (name.equals("login_auth.php")) return obj("success", 1, "ActiveLocation", activeLoc(u).id);
                return obj("success", 3, "ActiveLocation", activeLoc(u).id, "SessionID", u.session);
            }
            case "register_user.php": {
                String user = s(p, "UserName");
                if (user.isEmpty()) return fail("no user");
                if (sessionTaken(s(p, "SessionID"), user)) return obj("success", 2);
                User u = user(user);
                u.display = s(p, "Name");
                u.mail = s(p, "Email");
                u.session = s(p, "SessionID");
                if (locs.containsKey(s(p, "Location"))) u.active = s(p, "Location");
                return obj("success", 1);
            }
            case "get_location_data.php": {
                Loc l = locs.get(s(p, "UniqueLocationID"));
                if (l == null) return fail("notfound");
                return obj("success", 1, "Location_Name", l.name, "Location_ID", l.group.id, "Unique_Location_ID", l.id,
                        "Min_Payin", money(l.min), "Max_Payin", money(l.max), "PresentationDesign", l.design,
                        "United", l.group.united ? 1 : 0, "isGrey", 0,
                        "MinPayinSeven", l.min * 7, "MinPayinEight", l.min * 28, "MinPayinNine", l.min * 84, "MinPayinTen", l.min * 210,
                        "Logo_url", l.logo, "has_bonus_round", l.bonus);
            }
            case "credit_add_user.php": {
                String user = s(p, "UserName"), code = s(p, "BarcodeID");
                Double amount = VOUCHERS.get(code);
                if (amount == null) return obj("success", 0, "message", "notfound", "BarcodeID", code);
                if (usedVouchers.containsKey(code)) return obj("success", 0, "message", "activated", "BarcodeID", code);
                User u = users.get(user);
                if (u == null) return fail("nouser");
                Group g = groupByPrefix(code);
                Loc l = activeLoc(u).group == g ? activeLoc(u) : g.locs.get(0);
                addCredit(user, l.wallet(), amount);
                usedVouchers.put(code, user);
                u.active = l.id;
                if (!s(p, "SessionID").isEmpty()) u.session = s(p, "SessionID");
                return obj("success", 1, "SessionID", u.session, "GroupID", g.id, "LocationID", l.id, "Amount", amount);
            }
            case "get_user_location_wallets.php": {
                User u = users.get(s(p, "username"));
                List<Object> rows = new ArrayList<>();
                if (u != null) {
                    Set<Group> held = new LinkedHashSet<>();
                    held.add(activeLoc(u).group);
                    for (Loc l : locs.values()) if (credit.containsKey(u.name + "|" + l.wallet())) held.add(l.group);
                    for (Group g : groups.values()) {
                        if (!held.contains(g)) continue;
                        if (!g.united) for (Loc l : g.locs) rows.add(walletRow(l));
                        else rows.add(walletRow(activeLoc(u).group == g ? activeLoc(u) : g.locs.get(0)));
                    }
                }
                return obj("success", 1, "rowCount", rows.size(), "LocationWallets", rows);
            }
            case "get_credit_state_wallet.php": {
                User u = users.get(s(p, "UserName"));
                Loc l = locs.get(s(p, "LocationID"));
                if (u == null || l == null) return fail("no wallet");
                return obj("success", 2, "State", money(credit(u.name, l.wallet())), "SessionID", u.session);
            }
            case "update_active_group_location.php": {
                User u = users.get(s(p, "userName"));
                Loc l = locs.get(s(p, "locationID"));
                if (u == null || l == null) return fail("no wallet");
                u.active = l.id;
                if (!s(p, "sessionID").isEmpty()) u.session = s(p, "sessionID");
                return obj("success", 3);
            }
            case "get_daily_reward.php": {
                User u = users.get(s(p, "UserName"));
                if (u == null) return fail("nouser");
                String today = date(now).toString();
                if (today.equals(u.rewardDay)) return fail("taken");
                u.rewardDay = today;
                addCredit(u.name, activeLoc(u).wallet(), REWARD);
                return obj("success", 1, "reward", money(REWARD));
            }
            case "get_jackpot_sign_kisa.php": {
                Group g = groups.get(s(p, "GroupID"));
                if (g == null) return fail("notfound");
                String drawing = s(p, "isDrawing").equals("1") ? "drawing" : "waiting";
                return obj("success", 1, "url_jackpot", "https://lottery-server.example/data/jackpot/sign_" + g.prefix + "_" + drawing + "_" + (long) g.gold + ".png");
            }
            case "get_locations_on_map.php": {
                Map<String, Object> m = obj("success", 1, "rows", locs.size());
                int i = 1;
                for (Loc l : locs.values()) {
                    m.put("groupID" + i, l.group.id);
                    m.put("locationID" + i, l.id);
                    m.put("locationName" + i, l.name);
                    m.put("Latitude" + i, l.lat);
                    m.put("Longitude" + i, l.lon);
                    m.put("United" + i, l.group.united ? 1 : 0);
                    m.put("Logo" + i, l.logo);
                    m.put("Address" + i, l.address);
                    i++;
                }
                return m;
            }
            case "get_info_first_start.php": {
                Map<String, Object> m = timeInfo(now);
                Loc l = locs.get(s(p, "LocationID"));
                Round open = open(now), last = previous(open);
                boolean showing = open.drawAt - now > n - SHOW_SECONDS;
                m.put("dataJP", jackpots(l));
                m.put("dataJPWin", showing ? won(l, last) : new ArrayList<>());
                if (showing) putDraw(m, last, l);
                return m;
            }
            case "get_event_and_time_to_start.php":
            case "get_event_and_time_simple.php":
                return timeInfo(now);
            case "get_drawing_data.php":
            case "get_draw_numbers.php": {
                Round r = byEvent(s(p, "Event"), now);
                if (r == null) return fail("no such round");
                if (now < r.drawAt - CLOSE_SECONDS) return obj("success", 0, "message", "not drawn yet", "drawEvent", String.valueOf(r.event));
                Loc l = locs.get(s(p, "LocationID"));
                Map<String, Object> m = obj("success", 1);
                putDraw(m, r, l);
                String user = s(p, "Operator");
                if (name.equals("get_drawing_data.php") && !user.isEmpty()) putRows(m, betsOf(user, l, r), false);
                return m;
            }
            case "get_drawing_tickets.php": {
                Round r = byEvent(s(p, "Event"), now);
                if (r == null) return fail("no such round");
                List<Bet> list = betsOf(s(p, "Operator"), locs.get(s(p, "LocationID")), r);
                if (!s(p, "isUpdate").equals("true")) {
                    Map<String, Object> m = obj("success", 1);
                    putRows(m, list, false);
                    return m;
                }
                Map<String, Object> m = obj("success", 2, "rows", list.size());
                for (int i = 1; i <= list.size(); i++) {
                    m.put("Ticket_CheckID" + i, list.get(i - 1).barcode);
                    m.put("Payout" + i, money(list.get(i - 1).payout));
                }
                return m;
            }
            case "get_jackpot.php": {
                Loc l = locs.get(s(p, "Location_ID"));
                return l == null ? fail("notfound") : obj("success", 1, "data", jackpots(l));
            }
            case "get_jackpot_win.php": {
                Loc l = locs.get(s(p, "Location_ID"));
                return obj("success", 2, "data", won(l, previous(open(now))));
            }
            case "get_last_jackpots.php": {
                Loc l = locs.get(s(p, "LocationID"));
                List<Object> gold = new ArrayList<>(), silver = new ArrayList<>(), local = new ArrayList<>();
                for (Win w : wins) {
                    Loc wl = locs.get(w.loc);
                    if (l == null || wl.group != l.group) continue;
                    List<Object> list = w.type == 1 ? gold : w.type == 3 ? silver : wl == l ? local : null;
                    if (list == null || list.size() >= 5) continue;
                    list.add(obj("jackpotDate", w.at, "jackpotLocation", wl.name, "jackpotTicketID", w.barcode, "jackpotAmount", Math.round(w.amount * 100)));
                }
                return obj("success", l == null ? 0 : 1, "goldJackpots", gold, "silverJackpots", silver, "locationJackpots", local);
            }
            case "get_statistic_data_for_commerce.php": {
                List<Object> rounds = new ArrayList<>();
                Round r = previous(open(now));
                for (int i = 0; i < 100; i++, r = previous(r)) {
                    Map<String, Object> m = obj("Event", String.valueOf(r.event), "Date", r.date.toString());
                    for (int b = 0; b < 35; b++) m.put("ball" + (b + 1), r.balls[b]);
                    rounds.add(m);
                }
                return obj("success", 1, "listOfRounds", rounds);
            }
            case "get_total_won.php": {
                Round r = byEvent(s(p, "Event"), now);
                List<Bet> list = r == null ? new ArrayList<>() : betsOf(s(p, "UserName"), locs.get(s(p, "LocationID")), r);
                if (list.isEmpty()) return obj("success", 2);
                double sum = 0;
                for (Bet b : list) sum += b.payout;
                return obj("success", 1, "TotalWon", money(sum));
            }
            case "get_credit_state.php": {
                Loc l = locs.get(s(p, "LocationID"));
                if (l == null) return fail("notfound");
                String key = s(p, "UserName") + "|" + l.wallet();
                return obj("success", 1, "State", money(credit.getOrDefault(key, 0.0)), "TotalPayout", money(paid.getOrDefault(key, 0.0)));
            }
            case "get_history_tickets.php": {
                LocalDate day;
                try {
                    day = LocalDate.parse(s(p, "Datum"));
                } catch (RuntimeException e) {
                    return fail("bad date");
                }
                Loc l = locs.get(s(p, "LocationID"));
                int before = toInt(s(p, "ID"), 0);
                List<Bet> list = new ArrayList<>();
                for (int i = bets.size() - 1; i >= 0 && list.size() < 10; i--) {
                    Bet b = bets.get(i);
                    if (b.settled && b.user.equals(s(p, "Operator")) && b.date.equals(day) && (l == null || b.wallet.equals(l.wallet()))
                            && (before <= 0 || b.id < before)) list.add(b);
                }
                if (list.isEmpty()) return obj("success", 4, "rows", 0);
                Map<String, Object> m = obj("success", 1);
                putRows(m, list, true);
                return m;
            }
            case "insert_ticket.php":
                return insert(s(p, "data"), now);
            case "get_betting_stack.php": {
                Loc l = locs.get(s(p, "locationID"));
                Round r = byEvent(s(p, "event"), now);
                if (l == null || r == null) return fail("no wallet");
                return obj("success", 1, "betTickets", stack(s(p, "name"), l, r, false));
            }
            case "repeat_round.php":
                return repeat(p, now);
            default:
                return null;
        }
    }

    // ---- for tests and people checking it

    Map<String, Object> state(String name, long now) {
        Round open = open(now);
        Map<String, Object> m = obj("success", 1, "openEvent", open.event, "openDate", open.date.toString(),
                "secondsToDraw", open.drawAt - now, "lastEvent", lastEvent, "roundSeconds", n);
        if (name.isEmpty()) {
            m.put("users", new ArrayList<>(users.keySet()));
            m.put("usedVouchers", usedVouchers);
            return m;
        }
        User u = users.get(name);
        if (u == null) return fail("no such user");
        m.put("user", u.name);
        m.put("session", u.session);
        m.put("activeLocation", u.active);
        List<Object> wallets = new ArrayList<>();
        for (Map.Entry<String, Double> e : credit.entrySet()) {
            if (!e.getKey().startsWith(u.name + "|")) continue;
            String wallet = e.getKey().substring(u.name.length() + 1);
            String label = groups.containsKey(wallet) ? groups.get(wallet).name : locs.get(wallet).name;
            wallets.add(obj("wallet", wallet, "name", label, "credit", money(e.getValue()), "paidOut", money(paid.getOrDefault(e.getKey(), 0.0))));
        }
        m.put("credit", wallets);
        List<Object> tickets = new ArrayList<>();
        for (Bet b : bets) {
            if (!b.user.equals(u.name)) continue;
            tickets.add(obj("id", b.id, "barcode", b.barcode, "date", b.date.toString(), "event", b.event, "location", b.loc,
                    "kind", b.kind, "numbers", b.numbersText, "colours", Arrays.toString(b.colors), "payin", money(b.payin),
                    "settled", b.settled, "payout", money(b.payout)));
        }
        m.put("tickets", tickets);
        List<Object> vouchers = new ArrayList<>();
        for (Map.Entry<String, String> e : usedVouchers.entrySet()) if (e.getValue().equals(u.name)) vouchers.add(e.getKey());
        m.put("usedVouchers", vouchers);
        return m;
    }

    Map<String, Object> reset() {
        users.clear();
        credit.clear();
        paid.clear();
        usedVouchers.clear();
        bets.clear();
        wins.clear();
        nextBetId = 1;
        for (Group g : groups.values()) {
            g.gold = GOLD_SEED;
            g.silver = SILVER_SEED;
            for (Loc l : g.locs) l.local = LOCAL_SEED;
        }
        return obj("success", 1, "message", "reset");
    }
}
