/*
 * Displays the user's own monthly records that another component pushes in through
 * MonthlyHistoryInterface.SelfUpdate. Data must arrive only after onAttach and onCreateView have
 * run, since both callbacks use the stored context and views. Each delivered list replaces the
 * adapter, and either an empty list or noDataSelf shows the no-data layout.
 */
package com.brironia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.interfaces.MonthlyHistoryInterface;
import com.brironia.models.SelfRecodModel;
import com.brironia.recyclerAdapter.SelfRecordAdapter;

import java.util.ArrayList;

public class SelfHistory extends Fragment implements MonthlyHistoryInterface.SelfUpdate {
    private Context context;
    View rootView;
    public RecyclerView self_recyclerview;
    public TextView selfEarned;
    public LinearLayout self_nodata;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_completed_history, container, false);
        self_recyclerview=rootView.findViewById(R.id.self_recyclerview);
        self_nodata=rootView.findViewById(R.id.self_nodata_layout);
        selfEarned = rootView.findViewById(R.id.total_selfBalcAmount);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void updateSelf(ArrayList<SelfRecodModel> recordlist) {
        try {
            SelfRecordAdapter adapter = new SelfRecordAdapter(context, recordlist);
            self_recyclerview.setAdapter(adapter);
            self_recyclerview.setLayoutManager(new LinearLayoutManager(context));
            self_recyclerview.setHasFixedSize(true);

            // The no-data layout is hidden again as soon as a non-empty list arrives.
            if (recordlist.size() == 0) {
                Log.e("Monthlywise self size", "0");
                self_nodata.setVisibility(View.VISIBLE);
            } else {
                Log.e("Monthlywise self size", "not 0");
                self_nodata.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("self_farg_excep", e.toString());
        }
    }

    @Override
    public void noDataSelf() {
        // Leaves the current adapter in place and only shows the no-data layout.
        self_nodata.setVisibility(View.VISIBLE);
    }

}
