// Part of the AMap stand-ins (not an SDK class): the places data file places.json (a classpath
// resource) that the location stand-in names its fixes after and the search stand-ins search.
package com.amap.api;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Places {

    public static class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        public String citycode;
        public String adcode;
        public String district;
        public double lat;
        public double lng;
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<>();
            try {
                InputStream in = Places.class.getClassLoader().getResourceAsStream("places.json");
                if (in != null) {
                    InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                    places.addAll(Arrays.asList(new Gson().fromJson(reader, Place[].class)));
                    reader.close();
                }
            } catch (Exception e) {
                places.clear();
            }
        }
        return places;
    }

    /** The place nearest to the point, or null if there are none. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    /** True if city names the place's city (with or without 市), its city code or its adcode. */
    public static boolean inCity(Place p, String city) {
        return city.equals(p.city) || city.equals(p.city.replaceAll("市$", ""))
                || city.equals(p.citycode) || city.equals(p.adcode);
    }

    /** Distance in metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
