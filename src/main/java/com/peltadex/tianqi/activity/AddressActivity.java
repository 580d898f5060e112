/*
 * Lists the places stored under "list" in the SharedPreferences file of that name, and lets the
 * user leave or go and add a city. The list is read once, in onCreate, and handed straight to
 * AddressAdapter. The back button finishes this screen, and add_city starts CityActivity on top of
 * it, so returning from there lands here again.
 */
package com.peltadex.tianqi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.adapter.AddressAdapter;
import com.peltadex.tianqi.base.BaseActivity;
import com.peltadex.tianqi.utils.SaveArrayListUtil;

/**
 * The saved places, with a way to add a city.
 */
public class AddressActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);

        RecyclerView address_list = findViewById(R.id.address_list);
        address_list.setLayoutManager(new LinearLayoutManager(this));
        // The file name and the key are both "list", the same pair MenuFragment reads, so both
        // screens show one stored list.
        address_list.setAdapter(new AddressAdapter(this, new SaveArrayListUtil(this, "list").getDataList("list")));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressActivity.this, CityActivity.class));
            }
        });
    }
}
