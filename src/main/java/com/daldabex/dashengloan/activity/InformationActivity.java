/*
 * Builds a screen with a header set to type 8 and the information tab title, then puts an
 * InformationFragment into the container. The fragment supplies the page content.
 */
package com.daldabex.dashengloan.activity;

import android.os.Bundle;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.fragment.InformationFragment;

/**
 * Audit-mode tab 1: hosts the news list of InformationFragment.
 */
public class InformationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // The findViewById calls only work after setContentView. The cast expects
        // header_information to inflate as a DaShengHeaderView.
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header_information);
        header.updateType(8);
        header.setTitle(R.string.tab_btn_str_information);
        // A re-created activity gets its fragment back from the fragment manager. A new one, not the
        // process-wide instance: that one may still sit in an earlier main screen, with its pages.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_information_container, new InformationFragment())
                    .commit();
        }
    }
}
