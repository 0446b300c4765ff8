/*
 * Stand-in for the app's backend server (a small working replacement, in memory): the nearby map.
 * Pest records inside the visible region: the reference records of data.json, the users' confirmed
 * identifications with a place and their field records (atlas), filtered by species name.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class NearbyRoutes {

    private NearbyRoutes() {
    }

    static void register(BackendServer server, Store store) {
        server.route("/app/v1/map/user/location", r -> {
            List<JsonObject> points = new ArrayList<>(store.ref("mapRecords"));
            for (JsonObject ev : store.table("identify")) {
                if (!Store.s(ev, "speciesCn").isEmpty()) {
                    points.add(Store.o("name", Store.s(ev, "speciesCn"), "lat", Store.s(ev, "lat"), "lng", Store.s(ev, "lng"),
                            "path", Store.s(ev, "userPath"), "time", Store.s(ev, "time")));
                }
            }
            for (JsonObject a : store.table("atlas")) {
                points.add(Store.o("name", Store.s(a, "diseaseName"), "lat", Store.s(a, "lat"), "lng", Store.s(a, "lng"),
                        "path", store.firstUrl(a), "time", Store.s(a, "inputtime")));
            }
            double south = Math.min(r.dbl("leftlat"), r.dbl("rightlat")), north = Math.max(r.dbl("leftlat"), r.dbl("rightlat"));
            double west = Math.min(r.dbl("leftlng"), r.dbl("rightlng")), east = Math.max(r.dbl("leftlng"), r.dbl("rightlng"));
            String species = r.str("speciesName");
            return Store.o("mapList", HomeRoutes.array(Store.filter(points, p -> {
                double lat = parse(Store.s(p, "lat")), lng = parse(Store.s(p, "lng"));
                return lat >= south && lat <= north && lng >= west && lng <= east && (lat != 0 || lng != 0)
                        && (species.isEmpty() || Store.s(p, "name").contains(species));
            })));
        });
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
