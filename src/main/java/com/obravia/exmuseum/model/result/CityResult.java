/*
 * Two levels: the outer list holds provinces, and each province's districts list holds City
 * objects. This class never copies a province's name into its cities' provinceName; that is done
 * outside it.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.data.City;
import java.util.List;

/**
 * assets 里的城市列表：省份（DistrictsBeanX）下挂城市
 */
public class CityResult {
    private List<DistrictsBeanX> districts;

    public List<DistrictsBeanX> getDistricts() {
        return districts;
    }

    public static class DistrictsBeanX {
        private String name;
        private List<City> districts;

        public String getName() {
            return name;
        }

        public List<City> getDistricts() {
            return districts;
        }
    }
}
