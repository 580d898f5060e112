/*
 * Builds the weather page as a horizontal RecyclerView of WeatherItemListAdapter cards, one per
 * stored place. On each resume it first stores the device's own place if nothing is stored yet.
 * The stored list lives in the SharedPreferences file "list" under the key "list". listUtil is
 * made in onCreateView and used again by saveOwnPlace, so it relies on onCreateView running before
 * onResume, which the fragment lifecycle provides.
 */
package com.peltadex.tianqi.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.adapter.WeatherItemListAdapter;
import com.peltadex.tianqi.bean.AddressBean;
import com.peltadex.tianqi.utils.SaveArrayListUtil;

import java.util.List;

/**
 * Weather page: one card per place saved under "list", side by side, paged one at a time.
 */
public class MenuFragment extends Fragment {
    private SaveArrayListUtil listUtil;
    private WeatherItemListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_menu, container, false);
        listUtil = new SaveArrayListUtil(getActivity(), "list");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Snaps each fling to a single card, so the page moves one place at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new WeatherItemListAdapter(getActivity(), listUtil.getDataList("list"));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission may have been granted since this page was made.
        saveOwnPlace();
        // saveOwnPlace runs first, so a place it stores is already in preferences when savaList is
        // called.
        adapter.savaList();
    }

    /**
     * With nothing saved, saves the device's own place: an empty address and the last known
     * coordinates.
     */
    private void saveOwnPlace() {
        // getDataList parses a fresh list on each call, so adding to it here does not change the
        // list the adapter was given.
        List<AddressBean> list = listUtil.getDataList("list");
        if (!list.isEmpty() || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first, and the network provider only when GPS has no last fix. With
        // neither, nothing is stored, and the next onResume tries again.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            AddressBean bean = new AddressBean();
            bean.setAddress("");
            bean.setLon(String.valueOf(location.getLongitude()));
            bean.setLat(String.valueOf(location.getLatitude()));
            list.add(bean);
            listUtil.setDataList("list", list);
        }
    }
}
