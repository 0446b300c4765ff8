/*
 * Checks that UserManager keeps the signed-in user in DataStorageUtils, so a second UserManager
 * reads back what the first saved. It also checks that logging out, or unreadable stored data,
 * gives an empty user rather than null.
 */
package com.prilevo.plantpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.google.gson.Gson;
import com.prilevo.plantpro.entity.LoginEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Before
    public void initStorage() {
        // Storage is initialised before each test because UserManager reads and writes through it.
        DataStorageUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedUserIsReadBackFromStorageByTheNextStart() {
        LoginEntity user = new Gson().fromJson(
                "{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"张三\",\"roles\":\"2,3\",\"specialistId\":\"41\"}",
                LoginEntity.class);
        new UserManager().saveLoginResult(user);

        // Reading through a new instance is what makes this a check on what was stored.
        LoginEntity restored = new UserManager().getUserInfo();
        assertEquals("7", restored.getId());
        assertEquals("41", restored.getSpecialistId());
        assertTrue(restored.isSpecialistRole());
    }

    @Test
    public void logoutLeavesOneEmptyUserAndBadStorageGivesAnEmptyOne() {
        UserManager manager = new UserManager();
        manager.saveLoginResult(new Gson().fromJson("{\"id\":\"7\",\"phone\":\"13800000000\"}", LoginEntity.class));
        manager.clearLoginResult();

        LoginEntity empty = manager.getUserInfo();
        assertTrue(empty.isEmpty());
        // assertSame requires repeated calls after logout to return the same empty object, not a
        // new one each time.
        assertSame(empty, manager.getUserInfo());
        assertTrue(new UserManager().getUserInfo().isEmpty());

        // Malformed JSON stored under "userInfo" must still yield an empty user.
        DataStorageUtils.putObject("userInfo", "{not json");
        assertTrue(new UserManager().getUserInfo().isEmpty());
    }
}
