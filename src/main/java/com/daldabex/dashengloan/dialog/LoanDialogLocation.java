/*
 * Drives a three-level drill-down over one ListView. mLevel picks which cached list the adapter,
 * the title and the back button show. Each step down fetches the next list through
 * ProtocalManagerV2, keyed by the parent's areaid. Every request is tagged with the seqNo the
 * manager returns, and the callback drops replies whose seqNo is no longer mSeqNo, so only the
 * latest request counts. mPro and mCity persist across back navigation, so returning to a level
 * can reuse its cached list.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.http.ProtocalManagerV2;
import com.daldabex.dashengloan.http.listener.ICallBack;
import com.daldabex.dashengloan.http.rsp.LoanRspSelectAddressAreaEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspSelectAddressCityEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspSelectAddressProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that picks a province, then one of its cities, then one of that city's areas.
 * The lists come from /app/v1/area/province, /city and /area. Picking an area reports all three
 * to the listener and closes the sheet.
 */
public class LoanDialogLocation extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Called once per finished pick with the province and city tapped earlier and the area just
     * tapped. On that path none is null, since the area level is reachable only through the two
     * earlier taps.
     */
    public interface LoanIDialogLocListener {
        void onLocSelect(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area);
    }

    /**
     * Levels are consecutive ints, so back can step with mLevel - 1 and stop at LEVEL_PROVINCE.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_AREA = 2;

    private TextView mTxtBack;
    private TextView mTxtTitle;
    private TextView mTxtCancel;
    private TextView mTxtState;
    private ListView mListView;
    private LocAdapter mAdapter;

    private LoanIDialogLocListener mListener;

    private int mLevel = LEVEL_PROVINCE;
    /**
     * seqNo of the request whose reply the sheet waits for; other replies are stale.
     */
    private int mSeqNo = -1;
    /**
     * One cached list per level; listOf maps a level to its list, and requestList clears a level's
     * list before refetching it.
     */
    private List<LoanPSelectAddressItemEntity> mProvinces = new ArrayList<>();
    private List<LoanPSelectAddressItemEntity> mCities = new ArrayList<>();
    private List<LoanPSelectAddressItemEntity> mAreas = new ArrayList<>();
    private LoanPSelectAddressItemEntity mPro;
    private LoanPSelectAddressItemEntity mCity;

    /**
     * The ids shown as selected: the earlier choice, then what is tapped.
     */
    private String mSelProId;
    private String mSelCityId;
    private String mSelAreaId;

    public LoanDialogLocation(Context context, int theme) {
        super(context, theme);
        // Window settings are set here because the window exists before onCreate inflates the
        // views.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.loan_popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loan_dialog_location_layout, null);
        mTxtBack = (TextView) view.findViewById(R.id.txt_loc_back);
        mTxtBack.setOnClickListener(this);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_loc_title);
        mTxtCancel = (TextView) view.findViewById(R.id.txt_loc_cancel);
        mTxtCancel.setOnClickListener(this);
        mTxtState = (TextView) view.findViewById(R.id.txt_loc_state);
        mTxtState.setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.list_loc);
        mAdapter = new LocAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Fixed sheet height from a dimen, so the list scrolls inside the sheet instead of growing
        // with its data.
        int height = (int) getContext().getResources().getDimension(R.dimen.loan_location_dialog_height);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // onCreate runs once per dialog instance. The first show therefore starts at provinces,
        // while a kept instance shown again reopens on the level it was closed at.
        showLevel(LEVEL_PROVINCE);
        requestList();
    }

    public void setIListener(LoanIDialogLocListener listener) {
        mListener = listener;
    }

    /**
     * Marks an earlier choice as selected in the lists.
     */
    public void setSelectInfo(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area) {
        // Reads areaid from all three arguments, so none may be null. Before onCreate there is no
        // adapter yet, and the ids wait for the first draw.
        mSelProId = pro.areaid;
        mSelCityId = city.areaid;
        mSelAreaId = area.areaid;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<LoanPSelectAddressItemEntity> listOf(int level) {
        if (level == LEVEL_CITY) {
            return mCities;
        } else if (level == LEVEL_AREA) {
            return mAreas;
        }
        // Province, and any level that is not city or area, maps to the province list.
        return mProvinces;
    }

    private void showLevel(int level) {
        mLevel = level;
        int title = R.string.loan_dialog_loc_province;
        if (level == LEVEL_CITY) {
            title = R.string.loan_dialog_loc_city;
        } else if (level == LEVEL_AREA) {
            title = R.string.loan_dialog_loc_area;
        }
        mTxtTitle.setText(title);
        // INVISIBLE rather than GONE keeps the header layout from shifting at the top level.
        mTxtBack.setVisibility(level == LEVEL_PROVINCE ? View.INVISIBLE : View.VISIBLE);
        // Hides any loading or error text left by the previous level; requestList shows the line
        // again when it starts a fetch.
        mTxtState.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the list of the current level: provinces, the cities of mPro or the areas of mCity.
     */
    private void requestList() {
        // Clearing first shows an empty list under the loading text, instead of entries belonging
        // to a different parent.
        listOf(mLevel).clear();
        mAdapter.notifyDataSetChanged();
        mTxtState.setText(R.string.loan_dialog_loc_loading);
        mTxtState.setVisibility(View.VISIBLE);
        // The level is captured so the reply is filed under the level that asked, even if the user
        // has moved on.
        final int level = mLevel;
        ICallBack<Object> callBack = new ICallBack<Object>() {
            @Override
            public void getResponse(Object response, boolean isSucc, int httpStatus, int seqNo, int src) {
                // Example: provinces answer after the user has already tapped one and cities were
                // requested; mSeqNo now holds the city request, so the province reply is dropped.
                if (seqNo != mSeqNo) {
                    return;
                }
                ArrayList<LoanPSelectAddressItemEntity> list = null;
                // The reply's class, not the level, picks the cast. A failure or any other class
                // leaves list null, which onListLoaded shows as an error.
                if (isSucc && response instanceof LoanRspSelectAddressProvinceEntity) {
                    list = ((LoanRspSelectAddressProvinceEntity) response).list;
                } else if (isSucc && response instanceof LoanRspSelectAddressCityEntity) {
                    list = ((LoanRspSelectAddressCityEntity) response).list;
                } else if (isSucc && response instanceof LoanRspSelectAddressAreaEntity) {
                    list = ((LoanRspSelectAddressAreaEntity) response).list;
                }
                onListLoaded(level, list);
            }
        };
        if (level == LEVEL_PROVINCE) {
            // The returned seqNo becomes the only one the callback accepts.
            mSeqNo = ProtocalManagerV2.getInstance().reqSelectAddressProvince(callBack);
        } else if (level == LEVEL_CITY) {
            // City and area requests read mPro and mCity, which onItemClick sets just before
            // moving to that level.
            mSeqNo = ProtocalManagerV2.getInstance().reqSelectAddressCity(callBack, mPro.areaid);
        } else {
            mSeqNo = ProtocalManagerV2.getInstance().reqSelectAddressArea(callBack, mCity.areaid);
        }
    }

    /**
     * A null list means the request failed: the state line then offers a retry.
     */
    private void onListLoaded(int level, List<LoanPSelectAddressItemEntity> list) {
        // A second guard besides seqNo. A reply for a level the user has left is ignored, so that
        // level's list stays empty and back refetches it.
        if (level != mLevel) {
            return;
        }
        List<LoanPSelectAddressItemEntity> target = listOf(level);
        // Clearing before filling keeps the list from ever holding items from two replies.
        target.clear();
        if (list == null) {
            // onClick turns a tap on mTxtState into requestList, so this failure text also serves
            // as the retry button.
            mTxtState.setText(R.string.loan_dialog_loc_failure);
            mTxtState.setVisibility(View.VISIBLE);
        } else {
            target.addAll(list);
            mTxtState.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mTxtCancel) {
            dismiss();
        } else if (v == mTxtBack) {
            // Back does nothing at provinces. Going up keeps that level's cached list and
            // refetches only when it is empty, e.g. after its load failed or its reply was
            // dropped.
            if (mLevel > LEVEL_PROVINCE) {
                showLevel(mLevel - 1);
                if (listOf(mLevel).isEmpty()) {
                    requestList();
                }
            }
        } else if (v == mTxtState) {
            requestList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the current level's list, the same list the adapter draws.
        LoanPSelectAddressItemEntity item = listOf(mLevel).get(position);
        if (mLevel == LEVEL_PROVINCE) {
            mPro = item;
            mSelProId = item.areaid;
            // Cities always reload because they depend on the new province. mSelCityId is kept, so
            // an earlier city stays highlighted if it appears in the new list.
            showLevel(LEVEL_CITY);
            requestList();
        } else if (mLevel == LEVEL_CITY) {
            mCity = item;
            mSelCityId = item.areaid;
            showLevel(LEVEL_AREA);
            requestList();
        } else {
            // The area tap ends the flow; the sheet closes even when no listener is set.
            mSelAreaId = item.areaid;
            if (mListener != null) {
                mListener.onLocSelect(mPro, mCity, item);
            }
            dismiss();
        }
    }

    /**
     * Every method reads listOf(mLevel), so changing mLevel and calling notifyDataSetChanged is
     * all it takes to show another level.
     */
    private class LocAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listOf(mLevel).size();
        }

        @Override
        public Object getItem(int position) {
            return listOf(mLevel).get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions; rows are matched to items by index, not by areaid.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled and the item layout is used as a bare TextView. Text and colour
            // are set on every call, so a reused row carries no old state.
            TextView txt = (TextView) convertView;
            if (txt == null) {
                txt = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.loan_dialog_location_item, parent, false);
            }
            LoanPSelectAddressItemEntity item = listOf(mLevel).get(position);
            txt.setText(item.name);
            String selId = mLevel == LEVEL_PROVINCE ? mSelProId : (mLevel == LEVEL_CITY ? mSelCityId : mSelAreaId);
            // A row gets the highlight colour only when the level's selected id is non-empty and
            // equal to its areaid; e.g. with mSelCityId "12", only the city whose areaid is "12"
            // is highlighted.
            boolean selected = !TextUtils.isEmpty(selId) && selId.equals(item.areaid);
            txt.setTextColor(getContext().getResources().getColor(selected ? R.color.color_ea4934 : R.color.color_333333));
            return txt;
        }
    }
}
