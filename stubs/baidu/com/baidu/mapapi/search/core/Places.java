// Part of the Baidu SDK stand-ins (no such class in the SDK): the places that geocoding, POI
// search and location answer from, read once from the class-path file places.json
// (stubs/baidu/places.json).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** Farthest a place may lie from a point and still be "near" it, in metres. */
    public static final double NEAR = 50000;
    private static List<Place> all;

    public static class Place {
        public String name, address, province, city, district, street;
        public double lat, lng;

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = new LatLng(lat, lng);
            return info;
        }

        /** Whether this place lies in the named city; "北京" and "北京市" name the same city. */
        public boolean inCity(String name) {
            return name != null && city.replace("市", "").equals(name.trim().replace("市", ""));
        }
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            all = new Gson().fromJson(new InputStreamReader(Places.class.getResourceAsStream("/places.json"),
                    java.nio.charset.Charset.forName("UTF-8")), new TypeToken<List<Place>>() { }.getType());
        }
        return all;
    }

    /** The places within NEAR metres of the point, nearest first. */
    public static List<Place> near(final double lat, final double lng) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (metres(lat, lng, p.lat, p.lng) <= NEAR) found.add(p);
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(metres(lat, lng, a.lat, a.lng), metres(lat, lng, b.lat, b.lng));
            }
        });
        return found;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
