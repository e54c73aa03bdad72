// Stand-in for the app's backend: recorded lives. A row of "livePlaybacks" (seed-liveplay.json) is
// one recorded session of a room: its title, cover, times, viewers and the recording's address
// (playbackUrl; empty while the recording is not ready). The H5 pages open one by its id through
// the app's bridge; a missing or deleted row is refused.
package server;

import com.google.gson.JsonObject;

import static server.BackendServer.ok;
import static server.Req.str;

final class LivePlaybackRoutes {

    private LivePlaybackRoutes() {
    }

    static void register(BackendServer s) {
        s.route("POST", "/api/live/getPlaybackDetail", LivePlaybackRoutes::detail);
    }

    static Object detail(Req r) {
        JsonObject row = r.store().byId("livePlaybacks", r.param("id"));
        if (row == null || LiveRoutes.num(row, "isDeleted") != 0) {
            throw new BackendServer.ApiError(500, "回放不存在");
        }
        return ok(row);
    }
}
