package com.daldabex.dashengloan;

import android.content.Intent;

import com.daldabex.dashengloan.activity.HomeActivity;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void explore() {
        loginAs("13804000001");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        waitFor(() -> screen(home).contains("Scan to apply"));
        System.out.println("SCREEN " + screen(home));
        System.out.println("SCREEN " + server.received);
    }
}
