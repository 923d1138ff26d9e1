/*
 * Renders a city picker as one RecyclerView: three fixed header rows (current location, up to
 * three history cities, a grid of hot cities) followed by one row per City. Adapter position p of
 * 3 or more maps to cityList index p - 3. Each city row shows a letter heading only when its
 * pinyin initial differs from the previous city's. The constructor also fills the static
 * letterIndex from initial to first cityList index. Clicks on history, hot and city rows each
 * report a city name to the single OnitemClickListener.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.LocationTypeBean;
import com.app.tchwyyj.view.CheckTextView;
import com.app.tchwyyj.view.cityCheckView.City;

import java.util.HashMap;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {
    private static final int VIEWTYPE_LOCATION = 0; //定位
    private static final int VIEWTYPE_HISTORY = 1; //历史记录
    private static final int VIEWTYPE_HOT = 2; //热门城市
    private static final int VIEWTYPE_CITYLIST = 3; //城市列表

    private OnitemClickListener listener;
    private LocationTypeBean locationTypeBean;
    private List<String> historyList;
    private List<String> hotList;
    private List<City> cityList;
    /**
     * Computed once in the constructor as cityList.size() plus the three header rows; it does not
     * follow later changes to the list's size.
     */
    private int itemCount;
    /**
     * Static, so it is shared by every CityAdapter and never cleared; a new adapter overwrites
     * only the letters its own list contains.
     */
    private static HashMap<String,Integer> letterIndex = new HashMap<>();

    public CityAdapter(LocationTypeBean locationTypeBean, List<String> historyList, List<String> hotList, List<City> cityList) {
        this.locationTypeBean = locationTypeBean;
        this.historyList = historyList;
        this.hotList = hotList;
        this.cityList = cityList;
        itemCount += cityList.size();
        itemCount += 3; //城市类型 历史记录 热门城市
        // Starting from an empty string makes the first city always record its letter.
        String last = "";
        String curr = "";
        // Records, for each run of cities sharing an upper-cased pinyin initial, the cityList
        // index where the run starts; for example, pinyin anshan, anyang, beijing gives A→0 and
        // B→2. The values are cityList indexes, so the adapter position is the value plus 3. A
        // letter that recurs after another letter overwrites its earlier index. cityList must be
        // non-null and each pinyin non-empty.
        for(int i = 0;i < cityList.size();i++){
            curr = cityList.get(i).getPinyi().substring(0,1).toUpperCase();
            if(!last.equals(curr)){
                letterIndex.put(curr,i);
            }
            last = curr;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case VIEWTYPE_LOCATION: //定位
                View view_location = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_head, parent, false);
                return new ViewHolder_Location(view_location);
            case VIEWTYPE_HISTORY: //历史记录
                View view_history = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_history, parent, false);
                return new ViewHolder_history(view_history);
            case VIEWTYPE_HOT: //热门城市
                View view_hot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_hot, parent, false);
                return new ViewHolder_hot(view_hot);
            case VIEWTYPE_CITYLIST: //城市列表
                View view_citys = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_citys, parent, false);
                return new ViewHolder_citys(view_citys);
        }
        // getItemViewType yields only the four types above, so this null return is not reached.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case VIEWTYPE_LOCATION:
                ViewHolder_Location holder_location = (ViewHolder_Location) holder;
                holder_location.bindData(locationTypeBean);
                break;
            case VIEWTYPE_HISTORY:
                ViewHolder_history holder_history = (ViewHolder_history) holder;
                holder_history.bindData(historyList);
                break;
            case VIEWTYPE_HOT:
                ViewHolder_hot holder_hot = (ViewHolder_hot) holder;
                holder_hot.bindData(hotList);
                break;
            case VIEWTYPE_CITYLIST:
                ViewHolder_citys holder_citys = (ViewHolder_citys) holder;
                // Shifts past the three header rows: position 4 gives localPosition 1, so
                // cityList[0] is passed as the previous city and cityList[1] is bound. The first
                // city (localPosition 0) gets null, so its heading is always shown.
                int localPosition = position - 3;
                holder_citys.isShowLetter(localPosition > 0 ? localPosition - 1 >= 0 ? cityList.get(localPosition - 1) : null : null, cityList.get(localPosition), localPosition);
                holder_citys.bindData(cityList.get(localPosition));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to location, history and hot; every later position is a city
        // row, e.g. position 7 is cityList index 4.
        return position < 3 ? position == 0 ? VIEWTYPE_LOCATION : position == 1 ? VIEWTYPE_HISTORY : VIEWTYPE_HOT : VIEWTYPE_CITYLIST;
    }

    public void setOnitemClickListener(OnitemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the shared static map itself, so callers see whatever the most recently built
     * adapters wrote.
     */
    public static HashMap<String, Integer> getLetterIndex() {
        return letterIndex;
    }

    class ViewHolder_hot extends RecyclerView.ViewHolder {

        @BindView(R.id.item_recycler_hot)
        RecyclerView itemRecyclerHot;


        public ViewHolder_hot(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A null or empty list returns before any layout manager or adapter is set. Otherwise each
         * bind builds a new three-column grid and a new CityHotAdapter, and forwards the inner
         * adapter's clicks to this adapter's listener.
         */
        public void bindData(List<String> list) {
            if(list == null || list.size() == 0) return;
            itemRecyclerHot.setLayoutManager(new GridLayoutManager(itemRecyclerHot.getContext(),3));
            CityHotAdapter adapter = new CityHotAdapter(list);
            adapter.setOnItemClickListener(new CityHotAdapter.OnItemClickListener() {
                @Override
                public void itemClick(String bean) {
                    if(listener != null) {listener.itemClick(bean);}
                }
            });
            itemRecyclerHot.setAdapter(adapter);
        }
    }

    class ViewHolder_history extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city0)
        CheckTextView tvCity0;
        @BindView(R.id.tv_city1)
        CheckTextView tvCity1;
        @BindView(R.id.tv_city2)
        CheckTextView tvCity2;
        public ViewHolder_history(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        /**
         * Fills at most three slots in list order and ignores entries past the third. Slots are
         * only ever made visible here, so unused slots keep their visibility from the layout or an
         * earlier bind. A null or empty list returns before the click handlers are attached.
         */
        public void bindData(List<String> list) {
            if(list == null || list.size()== 0) return;
            String value;
            for(int i = 0;i < list.size(); i++) {
                switch (i) {
                    case 0:
                        value = list.get(i);
                        tvCity0.setText(value);
                        tvCity0.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        value = list.get(i);
                        tvCity1.setText(value);
                        tvCity1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        value = list.get(i);
                        tvCity2.setText(value);
                        tvCity2.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Each handler reads its slot's text at click time, so it reports whatever city the
            // slot currently shows.
            tvCity0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {listener.itemClick(tvCity0.getText().toString());}
                }
            });
            tvCity1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {listener.itemClick(tvCity1.getText().toString());}
                }
            });
            tvCity2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {listener.itemClick(tvCity2.getText().toString());}
                }
            });
        }
    }

    class ViewHolder_citys extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cityNameHead)
        TextView tv_cityNameHead;

        @BindView(R.id.tv_cityName)
        TextView tvCityName;

        public ViewHolder_citys(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(City bean) {
            tvCityName.setText(bean.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {listener.itemClick(tvCityName.getText().toString());}
                }
            });
        }

        /**
         * Initials are compared case-sensitively, but the shown heading is upper-cased: after
         * baoding, beijing hides the heading, and changsha then shows C. Both branches set
         * visibility because a recycled holder may still carry the previous row's state.
         */
        public void isShowLetter(City last,City curr,int position) {
            String currLetter = curr.getPinyi().substring(0,1);
            if(last != null && last.getPinyi().substring(0,1).equals(currLetter)) {
                tv_cityNameHead.setVisibility(View.GONE);
            }else {
                String letter = currLetter.toUpperCase();
                tv_cityNameHead.setVisibility(View.VISIBLE);
                tv_cityNameHead.setText(letter);
            }
        }
    }

    static  class ViewHolder_Location extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_locationType)
        TextView itemTvLocationType;
        @BindView(R.id.item_tv_city)
        TextView itemTvCity;
        public ViewHolder_Location(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A null bean leaves both texts as they were.
         */
        public void bindData(LocationTypeBean locationTypeBean) {
            if (locationTypeBean != null) {
                itemTvCity.setText(locationTypeBean.getLocationName());
                itemTvLocationType.setText(locationTypeBean.getLocationType());
            }
        }
    }

    public static interface OnitemClickListener {
       public void itemClick(String city);
    }
}
