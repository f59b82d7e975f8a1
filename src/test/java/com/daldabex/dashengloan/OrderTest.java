package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldabex.dashengloan.activity.MainActivity;
import com.daldabex.dashengloan.activity.OrderActivity;

import org.junit.Test;

import java.time.LocalDate;

import backend.Card;
import backend.Loan;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderTest extends AppTest {

    @Test
    public void orderList() {
        User u = loginAs("13809000001");
        Loan repaying = loan(u, Loan.REPAYING);
        Loan toSign = loan(u, Loan.TO_SIGN);
        OrderActivity orders = openOrders();
        System.out.println("SCREEN " + screen(orders));
    }

    /** The orders tab's screen (the tab host's embedded activities don't run here), once the list has loaded. */
    private OrderActivity openOrders() {
        OrderActivity orders = start(OrderActivity.class, new Intent(app, OrderActivity.class));
        RecyclerView rv = orders.findViewById(R.id.rv_order);
        waitFor(() -> rv.getAdapter() != null);
        return orders;
    }

    /** A loan of the user at Guangzhou (video confirmation required): 3 bills; repaying ones start today. */
    private static Loan loan(User u, String status) {
        u.real.put("full_name", "Li Lei");
        u.real.put("identity_number", "11010519900307451X");
        if (u.cards.isEmpty()) {
            Card c = new Card();
            c.bankCode = "ICBC";
            c.bankName = "ICBC";
            c.account = "6222020000000000001";
            c.phone = u.phone;
            c.holder = "Li Lei";
            c.type = 1;
            u.cards.add(c);
        }
        Loan l = new Loan(u);
        l.oid = 2;
        l.orgName = "Tianhe Coding School";
        l.courseName = "Java";
        l.productName = "3 installments";
        l.company = "Dasheng Finance";
        l.resource = 1;
        l.amount = 300000;
        l.cardId = u.cards.get(0).id;
        l.status = status;
        l.opinion = "Approved";
        for (int i = 1; i <= 3; i++) {
            Loan.Bill b = new Loan.Bill();
            b.no = i;
            b.principal = 100000;
            b.fee = 1500;
            b.due = LocalDate.now().plusMonths(i);
            l.bills.add(b);
        }
        if (Loan.REPAYING.equals(status)) {
            l.start();
        }
        u.loans.add(l);
        return l;
    }
}
