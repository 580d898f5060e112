/*
 * Shows one weather card per saved address and fills each card from its own network request.
 * onBindViewHolder records the holder in weatherholder and then calls getDataByLocation (empty
 * address, so by coordinates) or getDataByCityName. Each of these copies that holder before its
 * asynchronous request begins. A successful reply is parsed into a WeatherBean and posted to
 * mHandler with its holder. handleMessage then fills the texts, the nested forecast list and a
 * background chosen from the weather text and the hour. The first call to getDataByLocation can
 * write a city name back into the saved list under the key "list".
 */
package com.peltadex.tianqi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.activity.AddressActivity;
import com.peltadex.tianqi.bean.AddressBean;
import com.peltadex.tianqi.bean.WeatherBean;
import com.peltadex.tianqi.http.BaseHttpCallback;
import com.peltadex.tianqi.http.BusinessRequest;
import com.peltadex.tianqi.util.JsonUtils;
import com.peltadex.tianqi.utils.SaveArrayListUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One weather card per AddressBean. Each bind starts its own request, and the reply is drawn into
 * the holder that was bound for it.
 */
public class WeatherItemListAdapter extends RecyclerView.Adapter {

    /**
     * Source of the cards, one per entry; savaList replaces it with the stored copy, and
     * getDataByLocation may fill in the address of entry 0.
     */
    private List<AddressBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private  Handler mHandler;
    /**
     * Set at the start of every bind and read by the request methods at call time, so it must be
     * assigned before either of them is called.
     */
    private RecyclerView.ViewHolder weatherholder;
    private SaveArrayListUtil listUtil;
    private int Pos = 0;
    private List<AddressBean> list2 = new ArrayList<>();

    public WeatherItemListAdapter(final Context context, List<AddressBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        // The saved address list is kept under the key "list"; savaList and getDataByLocation read
        // and write that same key.
        listUtil = new SaveArrayListUtil(context,"list");
        list2 = listUtil.getDataList("list");
        // A Handler made with no Looper argument is bound to the looper of the thread that builds
        // the adapter, so the views are touched there and not on the thread of the network
        // callback.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // getDataByLocation and getDataByCityName only send what == 1, and only after a 200
                // reply has been parsed into a WeatherBean.
                if(msg.what == 1){
                    // The reply carries the holder it was requested for and its own WeatherBean.
                    Pair<RecyclerView.ViewHolder, WeatherBean> reply = (Pair<RecyclerView.ViewHolder, WeatherBean>) msg.obj;
                    RecyclerView.ViewHolder weatherholder = reply.first;
                    WeatherBean weatherBean = reply.second;
                    // tv_sx is the refresh control; it is hidden once a reply with a result
                    // arrives, while a card with no successful reply keeps it visible.
                    if (weatherBean.getResult()!=null) {
                        ((Holder) weatherholder).tv_sx.setVisibility(View.GONE);
                    }
                    ((Holder) weatherholder).address_name.setText(weatherBean.getResult().getToday().getCity());
                    ((Holder) weatherholder).tv_fl.setText("风力："+weatherBean.getResult().getSk().getWind_strength());
                    ((Holder) weatherholder).tv_fx.setText("风向："+weatherBean.getResult().getSk().getWind_direction());
                    ((Holder) weatherholder).tv_sd.setText(weatherBean.getResult().getSk().getHumidity());
                    ((Holder) weatherholder).tv_wd.setText(weatherBean.getResult().getSk().getTemp()+"");
                    ((Holder) weatherholder).tv_zt.setText(weatherBean.getResult().getToday().getWeather());
                    ((Holder) weatherholder).tv_wds.setText(weatherBean.getResult().getToday().getTemperature());

                    // Every reply builds a new inner adapter and layout manager from the whole
                    // WeatherBean, replacing whatever a reused holder showed before.
                    ItemListAdapter adapter = new ItemListAdapter(context,weatherBean);
                    ((Holder) weatherholder).item_list.setLayoutManager(new LinearLayoutManager(context));
                    ((Holder) weatherholder).item_list.setAdapter(adapter);

                    // For changing weather ("A转B") only the part after "转" decides the background
                    String weather = weatherBean.getResult().getToday().getWeather();
                    if (weather.indexOf("转")!=-1){
                        weather = weather.substring(weather.indexOf("转") + 1,weather.length());
                    }
                    // Day backgrounds before 18:00, night backgrounds afterwards
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH", Locale.getDefault());
                    // The hour is read on the device clock at drawing time, for example "09" gives
                    // 9 and day images, while "18" gives 18 and night images.
                    int texttime =Integer.valueOf(simpleDateFormat.format(new Date()));
                    if (texttime<18) {
                        // Clear weather needs an exact match, while rain and snow only need to
                        // appear anywhere; for example "雨转晴" is cut to "晴" and gets r_bg1 by day
                        // or h1 by night, and text with none of the three gets t3 or h3.
                        if (weather.equals("晴")){
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.r_bg1);
                        }else if (weather.indexOf("雨")!=-1){
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.t4);
                        }else if (weather.indexOf("雪")!=-1){
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.t2);
                        }else {
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.t3);
                        }
                    }else{
                        if (weather.equals("晴")){
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.h1);
                        }else if (weather.indexOf("雨")!=-1){
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.h4);
                        }else if (weather.indexOf("雪")!=-1){
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.h2);
                        }else {
                            ((Holder) weatherholder).weather_layout.setBackgroundResource(R.mipmap.h3);
                        }
                    }


                }
            }
        };
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.weather_item, parent, false);
        // The view is inflated without attaching it to the parent; RecyclerView adds it itself.
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is kept so that getDataByLocation or getDataByCityName hands it on with the
        // reply.
        weatherholder = holder;
        Pos = position;
        // An empty address marks an entry known only by coordinates. Because every bind starts a
        // request, scrolling a card back into view or any notify call fetches its weather again.
        if (list.get(position).getAddress().equals("")){
            getDataByLocation(list.get(position).getLon(),list.get(position).getLat());
        }else {
            getDataByCityName(list.get(position).getAddress());
        }
        ((Holder) weatherholder).tv_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getAddress().equals("")) {
                    notifyItemChanged(position);
                }else {
                    notifyItemChanged(position);
                }
            }
        });

        ((Holder) weatherholder).city_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AddressActivity is started with no extras, so this handler tells it nothing
                // about which card was tapped.
                Intent intent = new Intent(mContext, AddressActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards instead of throwing.
        return list != null ? list.size() : 0;
    }

    public void savaList(){
        // Reloading from storage picks up entries saved elsewhere under the same key;
        // notifyDataSetChanged then rebinds every card, one request each.
        list = listUtil.getDataList("list");
        notifyDataSetChanged();
    }

    /**
     * Caches the views of weather_item; handleMessage casts every holder it receives to this type.
     */
    private class Holder extends RecyclerView.ViewHolder {
            private TextView address_name,tv_fl,tv_fx,tv_sd,tv_wd,tv_zt,tv_wds,tv_sx;
            private RecyclerView item_list;
            private RelativeLayout weather_layout;
            private ImageView city_img;
            public Holder(View v) {
                super(v);
                address_name = v.findViewById(R.id.address_name);
                tv_fl = v.findViewById(R.id.tv_fl);
                tv_fx = v.findViewById(R.id.tv_fx);
                tv_sd = v.findViewById(R.id.tv_sd);
                tv_wd = v.findViewById(R.id.tv_wd);
                tv_zt = v.findViewById(R.id.tv_zt);
                tv_wds = v.findViewById(R.id.tv_wds);
                item_list = v.findViewById(R.id.item_list);
                weather_layout = v.findViewById(R.id.weather_layout);
                city_img = v.findViewById(R.id.city_img);
                tv_sx = v.findViewById(R.id.tv_sx);
            }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Looks up weather by coordinates. On success, if the first saved entry has no address yet, it
     * takes the returned city name and is saved. Later binds of that entry then go through
     * getDataByCityName.
     */
    public void getDataByLocation(String lon,String lat) {
        String url = "http://v.juhe.cn/weather/geo?format=2&key=YOUR_JUHE_API_KEY&lon="+lon+"&lat="+lat;
        // The field is overwritten by the next bind while this request is pending, so the callback
        // must use this copy to draw into the card it was made for.
        final RecyclerView.ViewHolder holder = weatherholder;
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            // A failed request posts nothing, so the card keeps its earlier content.
            @Override
            public void onFailure(IOException e, Call call) {
              
            }
            @Override
            public void onResponse(String body, String url) {
                try {
                    JSONObject jobj = new JSONObject(body);
                    // Only a resultcode of 200 reaches the card; other codes leave it unchanged,
                    // and a body that is not JSON is only printed.
                    if (jobj.optInt("resultcode") == 200) {
                        WeatherBean weatherBean = (WeatherBean) JsonUtils.jsonToObject(body,WeatherBean.class);
                        if (list.get(0).getAddress().equals("")){
                            list.get(0).setAddress(weatherBean.getResult().getToday().getCity());
                            // The whole current list is stored under the key, so the saved copy
                            // then matches the adapter's list, including the new city name.
                            listUtil.setDataList("list",list);
                        }
                        if (weatherBean!=null){
                            Message msg = new Message();
                            msg.what = 1;
                            // The holder travels with the bean so that several replies in flight
                            // each land in their own card.
                            msg.obj = Pair.create(holder, weatherBean);
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same flow as getDataByLocation, but queries by city name and never writes the
     * saved list.
     */
    public void getDataByCityName(String address) {
        String url = "http://v.juhe.cn/weather/index?format=2&key=YOUR_JUHE_API_KEY&cityname="+address;
        // Copied for the same reason as in getDataByLocation: later binds overwrite the field
        // before the reply comes back.
        final RecyclerView.ViewHolder holder = weatherholder;
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }
            @Override
            public void onResponse(String body, String url) {
                try {
                    JSONObject jobj = new JSONObject(body);
                    if (jobj.optInt("resultcode") == 200) {
                        WeatherBean weatherBean = (WeatherBean) JsonUtils.jsonToObject(body,WeatherBean.class);
                        if (weatherBean!=null){
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = Pair.create(holder, weatherBean);
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
