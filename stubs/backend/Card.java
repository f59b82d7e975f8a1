/*
 * Part of the backend stand-in (see Backend): a bank card bound by a user.
 */
package backend;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Card {
    private static final AtomicInteger SEQ = new AtomicInteger(100);

    public final int id = SEQ.incrementAndGet();
    public String bankCode;
    public String bankName;
    public String account;
    public String phone;
    public String holder;
    /** 1 = main (settlement) card, 2 = other. */
    public int type;

    /** The card as LoanPBankEntity reads it. */
    Map<String, Object> json(User u) {
        return Data.m("bank_id", id, "id", id, "uid", u.uidInt(), "type", type, "bank_code", bankCode,
                "bank_name", bankName, "bank_account", Data.maskCard(account), "bank_account_full", account,
                "phone", phone, "logo", "", "bank_logo", "", "status", "1", "protocol_no", "P" + id,
                "user_name", holder);
    }
}
