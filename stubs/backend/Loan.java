/*
 * Part of the backend stand-in (see Backend): a loan applied for by a user, with its bills.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Loan {
    private static final AtomicInteger SEQ = new AtomicInteger(20000);

    /** Status codes (OrderDetailActivity shows the overdue entry for 10000). */
    public static final String REJECTED = "2000";
    public static final String TO_SIGN = "3000";
    public static final String TO_RECORD = "4000";
    public static final String REPAYING = "5000";
    public static final String PAID_OFF = "6000";
    public static final String CANCELLED = "7000";
    public static final String OVERDUE = "10000";

    public final int lid = SEQ.incrementAndGet();
    public final User user;
    public int oid;
    public String orgName;
    public int cid;
    public String courseName;
    public String productId;
    public String productName;
    public String company;
    public int resource;
    /** Amount borrowed, in cents. */
    public long amount;
    public final String created = Data.now();
    public String status;
    public String opinion = "";
    public int cardId;
    public String classStart = "";
    /** Picture paths sent with the application, by field (scene_pic, person_pic, ...). */
    public final Map<String, List<String>> pics = new LinkedHashMap<>();
    public final List<String> videos = new ArrayList<>();
    public LocalDate start;
    public final List<Bill> bills = new ArrayList<>();

    public Loan(User user) {
        this.user = user;
    }

    /** The status now: a repaying loan with an unpaid bill past its date is overdue. */
    public String state() {
        if (REPAYING.equals(status)) {
            for (Bill b : bills) {
                if (b.paid == null && b.due.isBefore(LocalDate.now())) {
                    return OVERDUE;
                }
            }
        }
        return status;
    }

    public boolean isOpen() {
        return TO_SIGN.equals(status) || TO_RECORD.equals(status) || REPAYING.equals(status);
    }

    public boolean isRepaying() {
        return REPAYING.equals(status);
    }

    public String desp() {
        switch (state()) {
            case REJECTED:
                return "审核未通过";
            case TO_SIGN:
                return "审核通过，待签署合同";
            case TO_RECORD:
                return "待录制确认视频";
            case REPAYING:
                return "还款中";
            case OVERDUE:
                return "已逾期";
            case PAID_OFF:
                return "已结清";
            default:
                return "已取消";
        }
    }

    /** The first unpaid bill, or null. */
    public Bill next() {
        for (Bill b : bills) {
            if (b.paid == null) {
                return b;
            }
        }
        return null;
    }

    /** Sum of the unpaid bills, in cents. */
    public long owed() {
        long sum = 0;
        for (Bill b : bills) {
            if (b.paid == null) {
                sum += b.amount();
            }
        }
        return sum;
    }

    /** Starts repayment today: the bills fall due monthly from now on. */
    public void start() {
        status = REPAYING;
        start = LocalDate.now();
        for (Bill b : bills) {
            b.due = start.plusMonths(b.no);
        }
    }

    /** One installment. */
    public static class Bill {
        private static final AtomicInteger SEQ = new AtomicInteger(500);

        public final int id = SEQ.incrementAndGet();
        public int no;
        public long principal;
        public long fee;
        public LocalDate due;
        /** Date paid, or null while unpaid. */
        public String paid;
        public int cardId;

        public long amount() {
            return principal + fee;
        }
    }
}
