/*
 * Gson model of a city search answer in which only the "r" list is mapped. Each ResultBean holds a
 * name under "k", a packed "d" string that getDataMap unpacks into a map, and a type. It is
 * Serializable, so it can be stored or passed in a Bundle.
 */
package com.free.screen.caller.color.flash.phone.weather.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * City suggestions of the gossip location search: {"q":…,"r":[{"k":name,"d":"pt:…&lat=…&lon=…"}]}.
 * A ResultBean is also the saved city (type 0 located, 2 searched).
 */
public class WeatherCityResponse {

    /**
     * Null when the JSON has no "r" key, since Gson leaves absent fields unset.
     */
    @SerializedName("r")
    private List<ResultBean> results;

    public List<ResultBean> getResults() {
        return results;
    }

    public static class ResultBean implements Serializable {
        @SerializedName("k")
        private String key;
        @SerializedName("d")
        private String data;
        @SerializedName("type")
        private int type;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The "d" text split at '&' into name=value pairs (a pair without '=' splits at ':').
         */
        public Map<String, String> getDataMap() {
            Map<String, String> map = new HashMap<>();
            if (TextUtils.isEmpty(data)) {
                return map;
            }
            // Example: "a&lat=1.5&b:2&=x" gives {lat=1.5, b=2}. "a" has no separator, and "=x" has
            // an empty name, which index > 0 drops. A pair containing '=' splits there even if a
            // ':' comes first, so "pt:x=1" gives the name "pt:x". Repeated names keep the last
            // value.
            for (String pair : data.split("&")) {
                int index = pair.indexOf('=');
                if (index < 0) {
                    index = pair.indexOf(':');
                }
                if (index > 0) {
                    map.put(pair.substring(0, index), pair.substring(index + 1));
                }
            }
            return map;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ResultBean)) {
                return false;
            }
            ResultBean bean = (ResultBean) o;
            // A null key or data equals null in the other bean. hashCode uses the same three
            // fields, so beans work as map keys and in contains checks.
            return type == bean.type && TextUtils.equals(key, bean.key) && TextUtils.equals(data, bean.data);
        }

        @Override
        public int hashCode() {
            return 31 * (31 * (key == null ? 0 : key.hashCode()) + (data == null ? 0 : data.hashCode())) + type;
        }
    }
}
