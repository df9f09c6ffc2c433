package com.pelvetro.shanyinpro.entity;

import com.mic.adressselectorlib.CityItem;

import java.util.List;

/**
 * Provinces and their cities, read from the raw resource citys. Both levels are items of the
 * AddressSelector, which shows getCityName().
 */
public class CityEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A province. Its name is what the selector shows on the first tab.
     */
    public static class DataBean implements CityItem {
        private String provinceCode;
        private String provinceName;
        private List<CityListBean> cityList;

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        @Override
        public String getCityName() {
            return provinceName;
        }
    }

    /**
     * A city of a province.
     */
    public static class CityListBean implements CityItem {
        private String cityCode;
        private String cityName;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        @Override
        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
