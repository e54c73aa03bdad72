/*
 * Builds, once at class load, an array indexed by GroupMemberRole ordinal. It maps OWNER, ADMIN,
 * MEMBER and ALL to 1 through 4 for switch statements over roles.
 */
package app.contact2;

import io.trtc.tuikit.atomicxcore.api.contact.GroupMemberRole;

// Ordinal lookup table used by switches over GroupMemberRole.
public abstract class GroupMemberRoleMapping {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$contact$GroupMemberRole;

    static {
        int[] iArr = new int[GroupMemberRole.values().length];
        // Each entry is guarded separately, so a role constant absent at run time raises
        // NoSuchFieldError, which is swallowed. Its slot, like any unlisted role, stays 0.
        try {
            iArr[GroupMemberRole.OWNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[GroupMemberRole.ADMIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[GroupMemberRole.MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[GroupMemberRole.ALL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$contact$GroupMemberRole = iArr;
    }
}
