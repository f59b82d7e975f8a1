/*
 * Shows a fixed list of news items that is passed to the constructor and also stored in the
 * fragment arguments under COLLECTION_LIST. onAttach reads the list back from the arguments, so an
 * instance re-created with the no-argument constructor still gets it. onCreateView inflates the
 * information layout, hides its blank view and binds an InformationAdapter with pull-to-refresh
 * turned off. That binding happens only when the list has items. Tapping a row opens the web page
 * of that item.
 */
package com.daldabex.dashengloan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.InformationAdapter;
import com.daldabex.dashengloan.entity.PNewsItemEntity;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.ArrayList;

public class CollectionListFragment extends Fragment {

    public static final String COLLECTION_LIST = "collection_list";

    private ArrayList<PNewsItemEntity> mList;
    private InformationAdapter mAdapter;
    private PullToRefreshListView mPtrListView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so setView sees the list from the arguments; without arguments
        // mList keeps whatever the constructor set.
        initData();
    }

    public CollectionListFragment() {
    }

    public CollectionListFragment(ArrayList<PNewsItemEntity> collectionList) {
        this.mList = collectionList;
        // Kept in the arguments too, so a fragment re-created by the system gets the list back.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(COLLECTION_LIST, collectionList);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        initView(view);
        setView();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, this replaces the constructor value, and it becomes null if
            // the key is missing.
            mList = bundle.getParcelableArrayList(COLLECTION_LIST);
        }
    }

    private void initView(View view) {
        mPtrListView = (PullToRefreshListView) view.findViewById(R.id.ptr_information);
        view.findViewById(R.id.blank_information).setVisibility(View.GONE);
    }

    private void setView() {
        // A null or empty list leaves the list view with no adapter and no click listener, and the
        // blank view stays hidden, so the screen shows nothing.
        if (mList != null && mList.size() > 0) {
            mAdapter = new InformationAdapter(mList, getActivity());
            mPtrListView.setAdapter(mAdapter);
            mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
            mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pull-to-refresh list puts a header row before the items, so clicked
                    // position 1 is mList index 0; this call also passes true, which
                    // InformationFragment's call leaves out.
                    IntentUtils.startWebViewActivity(getContext(),
                            mList.get(position - 1).url, mList.get(position - 1), true, position - 1);
                }
            });
        }
    }
}
