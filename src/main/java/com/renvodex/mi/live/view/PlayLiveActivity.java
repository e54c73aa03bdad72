/*
 * Route target at /extra/playLive that joins a live room. It reads the room id and optional group
 * id from the intent, rejects a missing id or a lack of connectivity, and passes the join to
 * VideoLiveKit. The activity only forwards the join and closes itself once the join has run or
 * been rejected.
 */
package com.renvodex.mi.live.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.utils.ConnectionUtils;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import app.ui.binding.PlayLiveBinding;

@Route(path = "/extra/playLive")
public class PlayLiveActivity extends ActivityBase<PlayLiveBinding> {

    public static final String EXTRA_ROOM_ID  = "roomId";
    public static final String EXTRA_GROUP_ID = "groupId";

    @Override
    public void initView() {
        String roomId = null;
        if (getIntent() != null) {
            roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        }
        if (TextUtils.isEmpty(roomId)) {
            Toast.makeText(this, "直播间信息异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Without a connection the activity closes without showing a message.
        if (!ConnectionUtils.isConnected(this)) {
            finish();
            return;
        }

        String finalRoomId = roomId;
        String groupId = getIntent() != null ? getIntent().getStringExtra(EXTRA_GROUP_ID) : null;

        joinLiveRoom(finalRoomId, groupId);
    }

    @Override
    public PlayLiveBinding initBinding() {
        return PlayLiveBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {}

    private void joinLiveRoom(String roomId, String groupId) {
        // finish runs in the finally block, so the activity closes whether joinLive succeeds or
        // throws; a null group id is passed as an empty string.
        Runnable runnable = () -> {
            try {
                VideoLiveKit videoLiveKit = VideoLiveKit.Companion.createInstance(getApplicationContext());
                videoLiveKit.joinLive(roomId, groupId == null ? "" : groupId);

            } catch (Exception e) {
                Log.e("PlayLiveActivity", "joinLive failed roomId=" + roomId, e);
                Toast.makeText(this, "进入直播间失败", Toast.LENGTH_SHORT).show();
            } finally {
                finish();
            }
        };

        // Hand the join over to the running home screen if there is one
        HomeActivity homeActivity = HomeActivity.getInstance();
        // A home screen that is finishing is not used; in that case, or when there is no instance,
        // the join runs at once on the current thread.
        if (homeActivity != null && !homeActivity.isFinishing()) {
            homeActivity.runAfterLiveLogin(runnable);
        } else {
            runnable.run();
        }
    }

}
