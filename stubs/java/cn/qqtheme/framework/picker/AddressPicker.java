// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): a dialog with linked province,
// city and county wheels over the given provinces; submit tells the listener the picked three.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final ArrayList<Province> provinces;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private OnAddressPickListener onAddressPickListener;
    /**
     * These wheels are the platform NumberPicker, not the wheel view that AndroidPicker draws
     * itself. Their look and scrolling therefore follow the system widget, and only the colours
     * that WheelPicker sets are applied.
     */
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Selects the areas with these names; a name not found leaves the first entry of its level selected. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = Math.max(indexOf(provinces, province), 0);
        List<City> cities = provinces.isEmpty() ? new ArrayList<>() : provinces.get(provinceIndex).getCities();
        cityIndex = Math.max(indexOf(cities, city), 0);
        List<County> counties = cities.isEmpty() ? new ArrayList<>() : cities.get(cityIndex).getCounties();
        countyIndex = Math.max(indexOf(counties, county), 0);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getName() != null && areas.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        return names;
    }

    private List<City> cities() {
        return provinces.isEmpty() ? new ArrayList<>() : provinces.get(provinceWheel.getValue()).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cities.isEmpty() ? new ArrayList<>() : cities.get(cityWheel.getValue()).getCounties();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newWheelRow();
        provinceWheel = newWheel(row);
        cityWheel = newWheel(row);
        countyWheel = newWheel(row);
        fill(provinceWheel, names(provinces), provinceIndex);
        fill(cityWheel, names(cities()), cityIndex);
        fill(countyWheel, names(counties()), countyIndex);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(cityWheel, names(cities()), 0);
            fill(countyWheel, names(counties()), 0);
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(countyWheel, names(counties()), 0));
        return row;
    }

    /** The picked areas stay selected for the next show. A level without entries is passed as null. */
    @Override
    protected void onSubmit() {
        if (provinces.isEmpty()) {
            return;
        }
        provinceIndex = provinceWheel.getValue();
        cityIndex = cityWheel.getValue();
        countyIndex = countyWheel.getValue();
        Province province = provinces.get(provinceIndex);
        List<City> cities = province.getCities();
        City city = cities.isEmpty() ? null : cities.get(cityIndex);
        List<County> counties = city == null ? new ArrayList<>() : city.getCounties();
        County county = counties.isEmpty() ? null : counties.get(countyIndex);
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(province, city, county);
        }
    }
}
