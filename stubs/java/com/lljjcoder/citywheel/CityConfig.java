// Stand-in for the lljjcoder city picker (4.x): the picker's title and preset selection.
package com.lljjcoder.citywheel;

/**
 * Keeps only the title and the three preset names. The library's CityConfig.Builder also takes
 * wheel and colour options, and this stub has none of them.
 */
public class CityConfig {
    private final String title;
    private final String province;
    private final String city;
    private final String district;

    private CityConfig(Builder b) {
        title = b.title;
        province = b.province;
        city = b.city;
        district = b.district;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return province;
    }

    public String getDefaultCityName() {
        return city;
    }

    public String getDefaultDistrict() {
        return district;
    }

    public static class Builder {
        private String title = "选择地区";
        private String province;
        private String city;
        private String district;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
