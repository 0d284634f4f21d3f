/*
 * Stand-in for the WheelPicker library (com.github.gzuliyujiang), which no registry here serves:
 * a dialog with a province wheel and a city wheel, read from the app's assets/address.json; 确定
 * reports the selected province and city (the data has no counties, so the county is null).
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends PickerDialog {
    private final List<ProvinceEntity> provinces;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        provinces = readProvinces(activity);
        LinearLayout wheels = new LinearLayout(activity);
        // A new province, whether scrolled to or set with setValue, shows its cities from the first.
        provinceWheel = new NumberPicker(activity) {
            @Override
            public void setValue(int value) {
                super.setValue(value);
                showCities(0);
            }
        };
        provinceWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> showCities(0));
        cityWheel = new NumberPicker(activity);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setBody(wheels);
        setDefaultValue("", "", "");
    }

    /** 0 = province, city, county; 1 = province and city; 2 = city and county. */
    public void setAddressMode(int mode) {
        // address.json has no counties, so every mode shows the province and city wheels.
    }

    /** Names not found, such as empty strings, select the first entries. */
    public void setDefaultValue(String province, String city, String county) {
        List<String> provinceNames = new ArrayList<>();
        int provinceIndex = 0;
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
            if (provinces.get(i).getName().equals(province)) {
                provinceIndex = i;
            }
        }
        setItems(provinceWheel, provinceNames, provinceIndex);
        int cityIndex = 0;
        if (!provinces.isEmpty()) {
            List<CityEntity> cities = provinces.get(provinceIndex).getCityList();
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getName().equals(city)) {
                    cityIndex = i;
                }
            }
        }
        showCities(cityIndex);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener onAddressPickedListener) {
        this.onAddressPickedListener = onAddressPickedListener;
    }

    @Override
    protected void onConfirm() {
        if (onAddressPickedListener != null && !provinces.isEmpty()) {
            ProvinceEntity province = provinces.get(provinceWheel.getValue());
            CityEntity city = province.getCityList().get(cityWheel.getValue());
            onAddressPickedListener.onAddressPicked(province, city, null);
        }
    }

    private void showCities(int cityIndex) {
        List<String> cityNames = new ArrayList<>();
        if (!provinces.isEmpty()) {
            for (CityEntity city : provinces.get(provinceWheel.getValue()).getCityList()) {
                cityNames.add(city.getName());
            }
        }
        setItems(cityWheel, cityNames, cityIndex);
    }

    /** Reads [{"name":"广东省","city":["广州市",...]}, ...] from assets/address.json. */
    private static List<ProvinceEntity> readProvinces(Context context) {
        try (InputStream in = context.getAssets().open("address.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            List<ProvinceEntity> provinces = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject province = array.getJSONObject(i);
                JSONArray cityNames = province.getJSONArray("city");
                List<CityEntity> cities = new ArrayList<>();
                for (int j = 0; j < cityNames.length(); j++) {
                    cities.add(new CityEntity(cityNames.getString(j)));
                }
                provinces.add(new ProvinceEntity(province.getString("name"), cities));
            }
            return provinces;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read assets/address.json", e);
        }
    }
}
