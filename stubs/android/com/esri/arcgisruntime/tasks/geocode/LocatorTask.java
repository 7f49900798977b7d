// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A geocode service at a URL: a reverse geocode asks its REST endpoint
// <url>/reverseGeocode?location=x,y&f=json on a background thread and gives the answer's address
// label (LongLabel, else Match_addr) as the one result; no address is an empty list.
package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LocatorTask {

    private static final int TIMEOUT_MS = 15000;

    private final String url;

    public LocatorTask(String url) {
        this.url = url;
    }

    public String getUri() {
        return url;
    }

    public ListenableFuture<List<GeocodeResult>> reverseGeocodeAsync(final Point point, final ReverseGeocodeParameters parameters) {
        final SettableListenableFuture<List<GeocodeResult>> future = new SettableListenableFuture<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    future.set(reverseGeocode(point, parameters));
                } catch (Exception e) {
                    future.setException(e);
                }
            }
        }, "LocatorTask").start();
        return future;
    }

    private List<GeocodeResult> reverseGeocode(Point point, ReverseGeocodeParameters parameters) throws Exception {
        StringBuilder query = new StringBuilder(url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
        query.append("/reverseGeocode?f=json&location=")
                .append(URLEncoder.encode(point.getX() + "," + point.getY(), "UTF-8"));
        SpatialReference in = point.getSpatialReference();
        if (in != null) {
            query.append("&inSR=").append(in.getWkid());
        }
        SpatialReference out = parameters == null ? null : parameters.getOutputSpatialReference();
        if (out != null) {
            query.append("&outSR=").append(out.getWkid());
        }
        JSONObject answer = new JSONObject(get(query.toString()));
        List<GeocodeResult> results = new ArrayList<>();
        JSONObject address = answer.optJSONObject("address");
        if (address != null) {
            String label = address.optString("LongLabel", "");
            if (label.isEmpty()) {
                label = address.optString("Match_addr", "");
            }
            if (!label.isEmpty()) {
                Point location = point;
                JSONObject loc = answer.optJSONObject("location");
                if (loc != null && loc.has("x") && loc.has("y")) {
                    location = new Point(loc.getDouble("x"), loc.getDouble("y"), out != null ? out : in);
                }
                results.add(new GeocodeResult(label, location));
            }
        }
        return results;
    }

    private static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
