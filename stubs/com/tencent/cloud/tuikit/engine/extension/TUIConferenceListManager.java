// Stand-in for the TUIRoomEngine engine (not served here): the conference-list extension, conferences scheduled
// in memory, with their attendees; a scheduled conference whose room exists reads as RUNNING.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps scheduled conferences in an insertion-ordered map keyed by room id, guarded by one lock.
 * Each room has at most one reminder Runnable posted to the main thread. Scheduling, updating and
 * cancelling change that map and the reminder, then tell only this process's observers. Nothing is
 * kept on a server, so the schedule lasts as long as this object, and other users' clients never
 * hear of it. Attendees appear in fetchAttendeeList and in onScheduleAttendeesChanged as UserInfo
 * objects with only userId set, and userName and avatarUrl are left at their defaults, unlike the
 * engine, which fills in each attendee's profile.
 */
public class TUIConferenceListManager {

    public enum ConferenceStatus {
        NOT_STARTED,
        RUNNING
    }

    public enum ConferenceCancelReason {
        CANCELLED_BY_ADMIN,
        REMOVED_FROM_ATTENDEES
    }

    public enum ConferenceModifyFlag {
        ROOM_NAME,
        SCHEDULE_START_TIME,
        SCHEDULE_END_TIME
    }

    /** Times are in seconds since the epoch. */
    public static class ConferenceInfo {
        public TUIRoomDefine.RoomInfo basicRoomInfo = new TUIRoomDefine.RoomInfo();
        public long scheduleStartTime;
        public long scheduleEndTime;
        public int reminderSecondsBeforeStart;
        public List<String> scheduleAttendees = new ArrayList<>();
    }

    public static class ScheduledConferenceListResult {
        public String cursor = "";
        public List<ConferenceInfo> conferenceInfoList = new ArrayList<>();
    }

    public static class ScheduledAttendeesResult {
        public String cursor = "";
        public List<TUIRoomDefine.UserInfo> scheduleAttendees = new ArrayList<>();
    }

    public abstract static class Observer {
        public void onConferenceScheduled(ConferenceInfo conferenceInfo) {
        }

        public void onConferenceWillStart(ConferenceInfo conferenceInfo) {
        }

        public void onConferenceCancelled(String roomId, ConferenceCancelReason reason,
                                          TUIRoomDefine.UserInfo operateUser) {
        }

        public void onConferenceInfoChanged(ConferenceInfo conferenceInfo, List<ConferenceModifyFlag> modifyFlagList) {
        }

        public void onScheduleAttendeesChanged(String roomId, List<TUIRoomDefine.UserInfo> leftUsers,
                                               List<TUIRoomDefine.UserInfo> joinedUsers) {
        }

        public void onConferenceStatusChanged(String roomId, ConferenceStatus status) {
        }
    }

    public interface FetchScheduledConferenceListCallback {
        void onSuccess(ScheduledConferenceListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface FetchScheduledAttendeesCallback {
        void onSuccess(ScheduledAttendeesResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    private final Map<String, ConferenceInfo> conferences = new LinkedHashMap<>();
    private final Map<String, Runnable> reminders = new HashMap<>();

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void scheduleConference(ConferenceInfo conferenceInfo, TUIRoomDefine.ActionCallback callback) {
        String roomId = conferenceInfo == null ? "" : conferenceInfo.basicRoomInfo.roomId;
        if (roomId == null || roomId.isEmpty()) {
            TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "roomId is empty");
            return;
        }
        final ConferenceInfo stored = copy(conferenceInfo);
        TUIRoomDefine.UserInfo self = TUIRoomEngine.getSelfInfo();
        stored.basicRoomInfo.ownerId = self.userId;
        stored.basicRoomInfo.ownerName = self.userName;
        stored.basicRoomInfo.ownerAvatarUrl = self.avatarUrl;
        if (stored.basicRoomInfo.createTime == 0) {
            stored.basicRoomInfo.createTime = System.currentTimeMillis();
        }
        synchronized (lock) {
            if (conferences.containsKey(roomId) || TUIRoomEngineImpl.sharedInstance().roomInfoOf(roomId) != null) {
                TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "room " + roomId + " already exists");
                return;
            }
            conferences.put(roomId, stored);
            scheduleReminder(stored);
        }
        TUIRoomEngineImpl.succeed(callback);
        final ConferenceInfo event = copy(stored);
        TUIRoomEngineImpl.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onConferenceScheduled(event);
            }
        });
    }

    public void cancelConference(String roomId, TUIRoomDefine.ActionCallback callback) {
        synchronized (lock) {
            if (conferences.remove(roomId) == null) {
                TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no scheduled room " + roomId);
                return;
            }
            Runnable reminder = reminders.remove(roomId);
            if (reminder != null) {
                TUIRoomEngineImpl.cancelOnMain(reminder);
            }
        }
        TUIRoomEngineImpl.succeed(callback);
        final TUIRoomDefine.UserInfo self = TUIRoomEngine.getSelfInfo();
        TUIRoomEngineImpl.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onConferenceCancelled(roomId, ConferenceCancelReason.CANCELLED_BY_ADMIN, self);
            }
        });
    }

    public void updateConferenceInfo(ConferenceInfo conferenceInfo, List<ConferenceModifyFlag> modifyFlagList,
                                     TUIRoomDefine.ActionCallback callback) {
        final String roomId = conferenceInfo == null ? "" : conferenceInfo.basicRoomInfo.roomId;
        final List<ConferenceModifyFlag> flags = modifyFlagList == null
                ? new ArrayList<ConferenceModifyFlag>() : new ArrayList<>(modifyFlagList);
        final ConferenceInfo event;
        synchronized (lock) {
            ConferenceInfo stored = conferences.get(roomId);
            if (stored == null) {
                TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no scheduled room " + roomId);
                return;
            }
            if (flags.contains(ConferenceModifyFlag.ROOM_NAME)) {
                stored.basicRoomInfo.name = conferenceInfo.basicRoomInfo.name;
            }
            if (flags.contains(ConferenceModifyFlag.SCHEDULE_START_TIME)) {
                stored.scheduleStartTime = conferenceInfo.scheduleStartTime;
            }
            if (flags.contains(ConferenceModifyFlag.SCHEDULE_END_TIME)) {
                stored.scheduleEndTime = conferenceInfo.scheduleEndTime;
            }
            scheduleReminder(stored);
            event = copy(stored);
        }
        TUIRoomEngineImpl.succeed(callback);
        TUIRoomEngineImpl.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onConferenceInfoChanged(event, flags);
            }
        });
    }

    public void addAttendeesByAdmin(String roomId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        final List<TUIRoomDefine.UserInfo> joined = new ArrayList<>();
        synchronized (lock) {
            ConferenceInfo stored = conferences.get(roomId);
            if (stored == null) {
                TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no scheduled room " + roomId);
                return;
            }
            for (String userId : userIdList == null ? new ArrayList<String>() : userIdList) {
                if (userId != null && !stored.scheduleAttendees.contains(userId)) {
                    stored.scheduleAttendees.add(userId);
                    joined.add(attendee(userId));
                }
            }
        }
        TUIRoomEngineImpl.succeed(callback);
        notifyAttendees(roomId, new ArrayList<TUIRoomDefine.UserInfo>(), joined);
    }

    public void removeAttendeesByAdmin(String roomId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        final List<TUIRoomDefine.UserInfo> left = new ArrayList<>();
        synchronized (lock) {
            ConferenceInfo stored = conferences.get(roomId);
            if (stored == null) {
                TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no scheduled room " + roomId);
                return;
            }
            for (String userId : userIdList == null ? new ArrayList<String>() : userIdList) {
                if (stored.scheduleAttendees.remove(userId)) {
                    left.add(attendee(userId));
                }
            }
        }
        TUIRoomEngineImpl.succeed(callback);
        notifyAttendees(roomId, left, new ArrayList<TUIRoomDefine.UserInfo>());
    }

    /** Scheduled conferences in statusList, a page of count from cursor (an index; "" is the first page). */
    public void fetchScheduledConferenceList(List<ConferenceStatus> statusList, String cursor, int count,
                                             FetchScheduledConferenceListCallback callback) {
        final List<ConferenceInfo> matching = new ArrayList<>();
        TUIRoomEngineImpl engine = TUIRoomEngineImpl.sharedInstance();
        synchronized (lock) {
            for (ConferenceInfo info : conferences.values()) {
                ConferenceStatus status = engine.roomInfoOf(info.basicRoomInfo.roomId) != null
                        ? ConferenceStatus.RUNNING : ConferenceStatus.NOT_STARTED;
                if (statusList == null || statusList.isEmpty() || statusList.contains(status)) {
                    matching.add(copy(info));
                }
            }
        }
        final ScheduledConferenceListResult result = new ScheduledConferenceListResult();
        result.cursor = TUIRoomEngineImpl.page(matching, cursor, count, result.conferenceInfoList);
        TUIRoomEngineImpl.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    public void fetchAttendeeList(String roomId, String cursor, int count, FetchScheduledAttendeesCallback callback) {
        final List<TUIRoomDefine.UserInfo> attendees = new ArrayList<>();
        synchronized (lock) {
            ConferenceInfo stored = conferences.get(roomId);
            if (stored == null) {
                TUIRoomEngineImpl.runOnMain(() -> {
                    if (callback != null) {
                        callback.onError(TUICommonDefine.Error.FAILED, "no scheduled room " + roomId);
                    }
                });
                return;
            }
            for (String userId : stored.scheduleAttendees) {
                attendees.add(attendee(userId));
            }
        }
        final ScheduledAttendeesResult result = new ScheduledAttendeesResult();
        result.cursor = TUIRoomEngineImpl.page(attendees, cursor, count, result.scheduleAttendees);
        TUIRoomEngineImpl.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /** Reminds the observers reminderSecondsBeforeStart ahead of the start, when that is still to come. */
    private void scheduleReminder(ConferenceInfo stored) {
        final String roomId = stored.basicRoomInfo.roomId;
        Runnable old = reminders.remove(roomId);
        if (old != null) {
            TUIRoomEngineImpl.cancelOnMain(old);
        }
        long delayMs = (stored.scheduleStartTime - stored.reminderSecondsBeforeStart) * 1000L
                - System.currentTimeMillis();
        if (stored.scheduleStartTime <= 0 || delayMs < 0) {
            return;
        }
        Runnable reminder = () -> {
            ConferenceInfo event;
            synchronized (lock) {
                reminders.remove(roomId);
                ConferenceInfo current = conferences.get(roomId);
                if (current == null) {
                    return;
                }
                event = copy(current);
            }
            for (Observer observer : observers) {
                observer.onConferenceWillStart(event);
            }
        };
        reminders.put(roomId, reminder);
        TUIRoomEngineImpl.runOnMainDelayed(reminder, delayMs);
    }

    private void notifyAttendees(String roomId, List<TUIRoomDefine.UserInfo> left, List<TUIRoomDefine.UserInfo> joined) {
        if (left.isEmpty() && joined.isEmpty()) {
            return;
        }
        TUIRoomEngineImpl.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onScheduleAttendeesChanged(roomId, left, joined);
            }
        });
    }

    private static TUIRoomDefine.UserInfo attendee(String userId) {
        TUIRoomDefine.UserInfo user = new TUIRoomDefine.UserInfo();
        user.userId = userId;
        return user;
    }

    private static ConferenceInfo copy(ConferenceInfo info) {
        ConferenceInfo result = new ConferenceInfo();
        result.basicRoomInfo = TUIRoomEngineImpl.copy(info.basicRoomInfo);
        result.scheduleStartTime = info.scheduleStartTime;
        result.scheduleEndTime = info.scheduleEndTime;
        result.reminderSecondsBeforeStart = info.reminderSecondsBeforeStart;
        result.scheduleAttendees = info.scheduleAttendees == null
                ? new ArrayList<String>() : new ArrayList<>(info.scheduleAttendees);
        return result;
    }
}
