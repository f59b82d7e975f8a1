/*
 * Part of the backend stand-in (see Backend): one user of the replacement server, kept in memory,
 * with the profile steps, cards, loans and messages the routes store for them.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class User {
    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    private static final AtomicInteger MSG_SEQ = new AtomicInteger(0);

    public final String uid = String.valueOf(SEQ.incrementAndGet());
    public final String phone;
    public String password = "";
    public String name = "";
    public String pushId = "";

    /** Real-name state as the app reads it: 0 none, 2 face verified (details to confirm), 3 verified. */
    public int realState;
    /** The confirmed real-name details, by the keys the app sends (full_name, identity_number, ...). */
    public final Map<String, String> real = new HashMap<>();
    /** Face-verification sessions issued to this user: bizId to order. */
    public final Map<String, String> faceOrders = new HashMap<>();
    /** The bizIds whose face verification passed. */
    public final Set<String> facePassed = new HashSet<>();
    /** Upload path of the latest ID-card picture of each side, by upload key. */
    public final Map<String, String> idPics = new HashMap<>();
    /** Contact details, work details and location as saved (empty = step not done). */
    public final Map<String, String> contact = new HashMap<>();
    public final Map<String, String> work = new HashMap<>();
    public final Map<String, String> location = new HashMap<>();
    /** The uploaded phone book: one map per contact (name, phones). */
    public final List<Map<String, Object>> phonebook = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<Loan> loans = new ArrayList<>();
    public final List<Msg> msgs = new ArrayList<>();

    public User(String phone) {
        this.phone = phone;
        this.name = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    public int uidInt() {
        return Integer.parseInt(uid);
    }

    /** The loan not yet settled (to sign, to record, repaying), or null. */
    public Loan openLoan() {
        for (Loan l : loans) {
            if (l.isOpen()) {
                return l;
            }
        }
        return null;
    }

    public Card card(int id) {
        for (Card c : cards) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public void addMsg(int type, String title, String content, String url) {
        Msg m = new Msg();
        m.id = String.valueOf(MSG_SEQ.incrementAndGet());
        m.type = type;
        m.title = title;
        m.content = content;
        m.url = url;
        m.time = Data.now();
        msgs.add(0, m);
    }

    /** A message to the user: type 1 account, 2 loan. */
    public static class Msg {
        public String id;
        public int type;
        public String title;
        public String content;
        public String url;
        public String time;
        public boolean read;
    }
}
