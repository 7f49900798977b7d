/*
 * Stand-in for the reverse geocoders (Nominatim, Google geocoding) and the help web page that
 * the app calls, which can't be had here. Addresses come from the "places" table of the seed:
 * the nearest stored place to the asked coordinates.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static stub.Backend.HttpError;
import static stub.Backend.Req;
import static stub.Backend.Res;
import static stub.Backend.str;

final class Geo {
    private final Backend b;

    Geo(Backend b) {
        this.b = b;
    }

    Res handle(Req r) {
        String p = r.path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (!"GET".equals(r.method)) return null;
        switch (p) {
            case "/reverse": return nominatim(r);
            case "/maps/api/geocode/json": return google(r);
            case "/help": return help();
            default: return null;
        }
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The stored place nearest to the point, or null when there are none. */
    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : b.table("places")) {
            JsonObject pl = e.getAsJsonObject();
            double km = distanceKm(lat, lon, pl.get("Latitude").getAsDouble(), pl.get("Longitude").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = pl;
            }
        }
        return best;
    }

    private static String label(JsonObject pl) {
        return str(pl, "Street") + ", " + str(pl, "Area") + ", " + str(pl, "City") + ", " + str(pl, "Emirate") + ", " + str(pl, "Country");
    }

    /** GET /reverse?format=json&lat=&lon=: Nominatim's answer with the address parts the app reads. */
    private Res nominatim(Req r) {
        double lat = Backend.dbl(r.q("lat"), Double.NaN), lon = Backend.dbl(r.q("lon"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) throw new HttpError(400, "lat and lon are required");
        JsonObject pl = nearest(lat, lon);
        JsonObject out = new JsonObject();
        if (pl == null) {
            out.addProperty("error", "Unable to geocode");
            return Res.ok(out);
        }
        out.add("place_id", pl.get("Id"));
        out.addProperty("lat", str(pl, "Latitude"));
        out.addProperty("lon", str(pl, "Longitude"));
        out.addProperty("display_name", label(pl));
        JsonObject addr = new JsonObject();
        addr.add("road", pl.get("Street"));
        addr.add("suburb", pl.get("Area"));
        addr.add("city", pl.get("City"));
        addr.add("state", pl.get("Emirate"));
        addr.add("country", pl.get("Country"));
        addr.add("country_code", pl.get("CountryCode"));
        out.add("address", addr);
        return Res.ok(out);
    }

    private static JsonObject component(JsonObject pl, String field, String type) {
        JsonObject c = new JsonObject();
        c.add("long_name", pl.get(field));
        c.add("short_name", pl.get(field));
        JsonArray types = new JsonArray();
        types.add(type);
        c.add("types", types);
        return c;
    }

    /** GET /maps/api/geocode/json?latlng=lat,lng: Google's answer; components in the order street, area, city, emirate, country. */
    private Res google(Req r) {
        String ll = r.q("latlng");
        String[] parts = ll == null ? new String[0] : ll.split(",");
        JsonObject out = new JsonObject();
        JsonArray results = new JsonArray();
        out.add("results", results);
        if (parts.length != 2) {
            out.addProperty("status", "INVALID_REQUEST");
            return Res.ok(out);
        }
        JsonObject pl = nearest(Backend.dbl(parts[0], 0), Backend.dbl(parts[1], 0));
        if (pl == null) {
            out.addProperty("status", "ZERO_RESULTS");
            return Res.ok(out);
        }
        JsonObject res = new JsonObject();
        res.addProperty("formatted_address", label(pl));
        JsonArray comps = new JsonArray();
        comps.add(component(pl, "Street", "route"));
        comps.add(component(pl, "Area", "sublocality"));
        comps.add(component(pl, "City", "locality"));
        comps.add(component(pl, "Emirate", "administrative_area_level_1"));
        comps.add(component(pl, "Country", "country"));
        res.add("address_components", comps);
        JsonObject loc = new JsonObject();
        loc.add("lat", pl.get("Latitude"));
        loc.add("lng", pl.get("Longitude"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", loc);
        res.add("geometry", geometry);
        res.add("place_id", pl.get("Id"));
        results.add(res);
        out.addProperty("status", "OK");
        return Res.ok(out);
    }

    /** GET /help: the how-to-use page, built from the seed's "help" entry. */
    private Res help() {
        JsonObject h = b.db.getAsJsonObject("help");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(esc(str(h, "title"))).append("</title></head><body><h1>").append(esc(str(h, "title"))).append("</h1>");
        for (JsonElement e : h.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            sb.append("<h2>").append(esc(str(s, "heading"))).append("</h2><p>").append(esc(str(s, "text"))).append("</p>");
        }
        sb.append("</body></html>");
        return Res.text("text/html; charset=utf-8", sb.toString());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
