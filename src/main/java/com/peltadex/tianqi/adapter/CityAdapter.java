/*
 * Lists districts from CityBean.ResultBean entries in city_item rows and filters them by substring
 * through setName. Each filter change rebinds all rows. Rows that don't match are hidden and given
 * zero height rather than removed, so adapter positions stay the indices of the full list. A tap
 * on a row passes the holder and that full-list position to the registered listener.
 */
package com.peltadex.tianqi.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.bean.CityBean;
import com.peltadex.tianqi.bean.WeatherBean;
import com.peltadex.tianqi.utils.SaveArrayListUtil;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CityBean.ResultBean> list = new ArrayList<>();
    private int Pos = 0;
    /**
     * Holds the current filter text. The empty default means nothing is filtered, so all districts
     * appear until setName is called.
     */
    private String Name="";
    private OnItemClickListener mOnItemClickListener;
    private SaveArrayListUtil listUtil;
    private WeatherBean weatherBean;
    private RecyclerView.ViewHolder weatherholder;

    private Handler mHandler;
    public CityAdapter(Context context, List<CityBean.ResultBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        listUtil=new SaveArrayListUtil(context,"list");
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.city_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        weatherholder =  holder;
        // A row hidden under an earlier filter is shown again before this one applies.
        ((Holder)holder).ly_city.setVisibility(View.VISIBLE);
        ((Holder)holder).ly_city.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // An empty filter shows every district.
        if (Name .equals("")){
            ((Holder)holder).city_name.setText(list.get(position).getDistrict());
        }else {
            // Items not matching the filter are hidden and collapsed to zero height
            if (list.get(position).getDistrict().indexOf(Name)==-1){
                ((Holder)holder).ly_city.setVisibility(View.GONE);
                // The row is made GONE and its height forced to zero. Unlike the matching branch,
                // its text is left as it was.
                ViewGroup.LayoutParams layoutParams =((Holder)holder).ly_city.getLayoutParams();
                layoutParams.height=0;
                ((Holder)holder).ly_city.setLayoutParams(layoutParams);
            }else {
                ((Holder)holder).city_name.setText(list.get(position).getDistrict());
                ((Holder)holder).ly_city.setVisibility(View.VISIBLE);
            }
        }
        // A new listener replaces the previous one on each bind, so a recycled row always reports
        // the position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is an index into the full list even when a filter is active,
                    // because non-matching rows keep their slots.
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list produces no rows.
        return list != null ? list.size() : 0;
    }


    /**
     * Caches the district text and the layout that the filter hides or collapses.
     */
    private class Holder extends RecyclerView.ViewHolder {
        private TextView city_name;
        private LinearLayout ly_city;

        public Holder(View itemView) {
            super(itemView);
            city_name = itemView.findViewById(R.id.city_name);
            ly_city = itemView.findViewById(R.id.ly_city);
        }
    }

    /**
     * Matching uses a case-sensitive indexOf. For example, key "Pu" keeps "Pudong" (index 0) and
     * hides "Minhang" (-1). The key must not be null, because every bind calls equals on it.
     */
    public void setName(String key){
        this.Name=key;
        // Every row is rebound so that the new filter reaches rows already on screen.
        notifyDataSetChanged();
    }
}
