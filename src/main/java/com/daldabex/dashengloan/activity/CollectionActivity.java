/*
 * Shows the user's saved collection list. Each onResume rereads the list from ShareCollectionList,
 * reverses it and swaps a new CollectionListFragment into the container, or shows the blank view
 * with a no-collection tip when nothing is saved. Because the list is read from storage on every
 * resume, changes saved while the screen was away show up on return.
 */
package com.daldabex.dashengloan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.entity.PNewsItemEntity;
import com.daldabex.dashengloan.file.ShareCollectionList;
import com.daldabex.dashengloan.fragment.CollectionListFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 *  我的收藏
 */
public class CollectionActivity extends BaseActivity {

    private DaShengHeaderView mHeader;
    private FrameLayout mFragmentContainer;
    private BlankEmptyView mBlankView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once in onCreate, so the list is rebuilt each time the
        // screen comes back.
        addFragment();
    }

    private void initView() {
        mHeader = (DaShengHeaderView) findViewById(R.id.header_collection);
        mHeader.updateType(1);
        String title = getResources().getString(R.string.mine_collection);
        mHeader.setTitle(title);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {

            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }

        });
        mFragmentContainer = (FrameLayout) findViewById(R.id.fragment_collection_container);
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_collection);
        mBlankView.setErrorTips(getResources().getString(R.string.no_collection));
    }

    private void addFragment() {
        ArrayList<PNewsItemEntity> datas = ShareCollectionList.newInstance().loadCollectionList();

        if (datas != null && datas.size() > 0) {
            //进行倒序
            Collections.reverse(datas);
            mBlankView.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);

            CollectionListFragment collectionListFragment = new CollectionListFragment(datas);

            FragmentManager fragmentManager = getSupportFragmentManager();
            //这里对fragment做替换
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Uses replace rather than add, so repeated resumes leave a single list fragment in
            // the container instead of stacking them.
            transaction.replace(R.id.fragment_collection_container, collectionListFragment);
            transaction.commit();
        } else {
            // Covers both a null result and an empty list: the blank view is shown and the
            // fragment container hidden.
            mBlankView.setVisibility(View.VISIBLE);
            mBlankView.setErrorTips(getResources().getString(R.string.no_collection));
            mFragmentContainer.setVisibility(View.GONE);
        }

    }
}
