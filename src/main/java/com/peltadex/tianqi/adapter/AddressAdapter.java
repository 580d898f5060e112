/*
 * Shows saved addresses in a RecyclerView, one address_item row per AddressBean, with the address
 * text and a location icon. Entries that carry a latitude show the icon. Entries without one get a
 * delete action instead. Deleting an entry removes it from the shared list, refreshes every row
 * and writes the whole list back through SaveArrayListUtil under the key "list".
 */
package com.peltadex.tianqi.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.bean.AddressBean;
import com.peltadex.tianqi.bean.WeatherBean;
import com.peltadex.tianqi.utils.SaveArrayListUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AddressBean> list = new ArrayList<>();
    private int Pos = 0;
    private OnItemClickListener mOnItemClickListener;
    private SaveArrayListUtil listUtil;
    private WeatherBean weatherBean;
    private RecyclerView.ViewHolder weatherholder;

    private Handler mHandler;
    public AddressAdapter(Context context, List<AddressBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        // The caller's list object itself is kept, so deletions made here also change the list the
        // caller holds.
        this.list = list;
        this.mContext = context;
        // The same key "list" is used when saving after a delete, so the stored copy is
        // overwritten each time.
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
        View view = mLayoutInflater.inflate(R.layout.address_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        weatherholder =  holder;
        // Casting to Holder gives access to the cached row views; this local name shadows the
        // field of the same name.
        Holder weatherholder = (Holder) holder;
        weatherholder.address_name.setText(list.get(position).getAddress());
        // A non-null latitude shows the location icon; only entries without coordinates get a
        // delete handler, so a recycled row drops the one from its last bind.
        if (list.get(position).getLat() != null) {
            weatherholder.address_img.setVisibility(View.VISIBLE);
            weatherholder.tv_delete.setOnClickListener(null);
        } else {
            weatherholder.address_img.setVisibility(View.GONE);
            // Entries without coordinates can be deleted; the list is persisted afterwards
            weatherholder.tv_delete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The index was captured when this row was bound. After a removal, later
                    // entries shift down by one, e.g. deleting index 1 of three moves the old
                    // index 2 to 1.
                    list.remove(position);
                    // A full rebind gives every row a handler with its new index; without it, an
                    // older handler could remove the wrong entry or go past the end.
                    notifyDataSetChanged();
                    // Saving after the in-memory removal keeps the stored list equal to what is
                    // displayed.
                    listUtil.setDataList("list",list);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return list != null ? list.size() : 0;
    }


    /**
     * Looks up the three row views once per inflated row so that binding only sets text,
     * visibility and listeners.
     */
    private class Holder extends RecyclerView.ViewHolder {
        private TextView address_name;
        private ImageView address_img;
        private TextView tv_delete;

        public Holder(View itemView) {
            super(itemView);
            address_name = itemView.findViewById(R.id.address_name);
            address_img = itemView.findViewById(R.id.address_img);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

}
