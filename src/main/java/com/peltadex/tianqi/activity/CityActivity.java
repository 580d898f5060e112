/*
 * Lets the user pick a city from a list fetched over HTTP and add it to a saved list of addresses.
 * initView loads the saved list and starts the request. The response callback fills list and posts
 * message 1, and the handler then builds the adapter and its click listener on the main thread.
 * Text typed in the search box is passed to the adapter once it exists. Choosing a district not
 * yet saved appends it, saves the list and restarts MainActivity in a fresh task; choosing a
 * duplicate only shows a toast.
 */
package com.peltadex.tianqi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltadex.tianqi.MainActivity;
import com.peltadex.tianqi.R;
import com.peltadex.tianqi.adapter.CityAdapter;
import com.peltadex.tianqi.base.BaseActivity;
import com.peltadex.tianqi.bean.AddressBean;
import com.peltadex.tianqi.bean.CityBean;
import com.peltadex.tianqi.http.BaseHttpCallback;
import com.peltadex.tianqi.http.BusinessRequest;
import com.peltadex.tianqi.util.JsonUtils;
import com.peltadex.tianqi.utils.SaveArrayListUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity {
    private ImageView back;
    private EditText city_edit;
    private RecyclerView city_list;
    /**
     * Cities from the server, filled once by the network callback and read by position in the
     * adapter and the click handler.
     */
    private List<CityBean.ResultBean> list = new ArrayList<>();
    /**
     * Saved addresses, replaced in initView by whatever was stored under the key "list" and
     * written back after each addition.
     */
    private List<AddressBean> addlist = new ArrayList<>();
    private CityBean cityBean;
    private CityAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcity);

        initView();
    }

    public void initView() {
        back = findViewById(R.id.back);
        city_edit = findViewById(R.id.city_edit);
        city_list = findViewById(R.id.city_list);
        listUtil = new SaveArrayListUtil(this, "list");
        addlist = listUtil.getDataList("list");
        // Runs asynchronously; the list view stays empty until the handler receives message 1.
        getData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        city_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is created only after the city list arrives, so text typed before
                // then is not passed on.
                if (adapter != null) {
                    adapter.setName(city_edit.getText().toString());
                }
            }
        });
    }

    private SaveArrayListUtil listUtil;
    /**
     * Per-click flag: 0 while no saved address matches the chosen district, 1 once one does.
     */
    private int num = 0;

    /**
     * Created during activity construction on the main thread, so its messages run there, which
     * lets the network callback leave view changes to the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter = new CityAdapter(CityActivity.this, list);
                    city_list.setLayoutManager(new LinearLayoutManager(CityActivity.this));
                    city_list.setAdapter(adapter);
                    break;
            }
            // The listener is set after every message; since only message 1 is ever sent, this
            // happens once per load.
            if (adapter != null) {
                adapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        num = 0;
                        // Scans every saved address before deciding, and acts only at the last
                        // index. Example: with saved [A, B] and B picked, j=0 finds no match, j=1
                        // matches and sets num to 1, so the toast shows. With C picked, nothing
                        // matches, so at j=1 C is appended, saved, and MainActivity restarts.
                        if (addlist.size() > 0) {
                            for (int j = 0; j < addlist.size(); j++) {
                                // An exact, case-sensitive string comparison of the saved address
                                // and the district name.
                                if (addlist.get(j).getAddress().equals(list.get(position).getDistrict())) {
                                    num = 1;
                                }
                                if (j == addlist.size() - 1) {
                                    if (num == 0) {
                                        AddressBean bean = new AddressBean();
                                        bean.setAddress(list.get(position).getDistrict());
                                        addlist.add(bean);

                                        listUtil.setDataList("list", addlist);

                                        // NEW_TASK together with CLEAR_TASK ends the existing
                                        // task, this screen included, so MainActivity starts
                                        // fresh.
                                        Intent intent = new Intent(CityActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(CityActivity.this, "已添加过该城市", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // An empty saved list cannot hold a duplicate, so the district is
                            // added at once.
                            AddressBean bean = new AddressBean();
                            bean.setAddress(list.get(position).getDistrict());
                            addlist.add(bean);

                            listUtil.setDataList("list", addlist);

                            Intent intent = new Intent(CityActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    };


    public void getData() {
        String httpUrl = "http://v.juhe.cn/weather/citys?key=YOUR_JUHE_API_KEY";
        // Failures are ignored: there is no retry or message, and the list stays empty.
        BusinessRequest.requestGet(httpUrl, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String content, String tag) {
                try {
                    JSONObject result = new JSONObject(content);
                    // optInt gives 0 when resultcode is absent or not a number, so such responses
                    // are dropped like any code other than 200.
                    final int res = result.optInt("resultcode");
                    if (res == 200) {
                        cityBean = (CityBean) JsonUtils.jsonToObject(content, CityBean.class);
                        if (cityBean != null) {
                            // Appends to the list the handler later hands to the adapter, so the
                            // message must be sent after this step.
                            list.addAll(cityBean.getResult());

                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the screen shows no cities.
                    e.printStackTrace();
                }
            }
        });
    }
}
