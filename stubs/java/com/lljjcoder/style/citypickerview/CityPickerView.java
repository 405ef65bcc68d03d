// Stand-in for the lljjcoder city picker (4.x): a province / city / district chooser shown as a
// dialog with three single-choice lists (tags "province", "city", "district"), preset from the
// CityConfig. Data: the classpath resource citypicker-cities.json. Written from the app's callers.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * The library shows the choice as three scrolling wheels in a pop-up window. This stub shows list
 * columns in an AlertDialog instead.
 */
public class CityPickerView {
    private static final String DATA = "citypicker-cities.json";

    private Context context;
    private List<ProvinceBean> provinces;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        try (Reader r = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(DATA), "UTF-8")) {
            provinces = Arrays.asList(new Gson().fromJson(r, ProvinceBean[].class));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout row = new LinearLayout(context);
        final ListView provinceList = column(row, "province");
        final ListView cityList = column(row, "city");
        final ListView districtList = column(row, "district");

        int p = indexOf(provinces, config.getDefaultProvinceName());
        List<CityBean> cities = provinces.get(p).getCityList();
        int c = indexOf(cities, config.getDefaultCityName());
        List<DistrictBean> districts = cities.get(c).getCityList();
        fill(provinceList, provinces, p);
        fill(cityList, cities, c);
        fill(districtList, districts, indexOf(districts, config.getDefaultDistrict()));

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<CityBean> cities = provinces.get(position).getCityList();
                fill(cityList, cities, 0);
                fill(districtList, cities.get(0).getCityList(), 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean city = (CityBean) parent.getItemAtPosition(position);
                fill(districtList, city.getCityList(), 0);
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected((ProvinceBean) checked(provinceList), (CityBean) checked(cityList),
                                    (DistrictBean) checked(districtList));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private ListView column(LinearLayout row, String tag) {
        ListView list = new ListView(context);
        list.setTag(tag);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                context.getResources().getDisplayMetrics());
        row.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private static void fill(ListView list, List<?> items, int checked) {
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_single_choice, items));
        list.setItemChecked(checked, true);
        list.setSelection(checked);
    }

    private static Object checked(ListView list) {
        return list.getItemAtPosition(list.getCheckedItemPosition());
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toString().equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
