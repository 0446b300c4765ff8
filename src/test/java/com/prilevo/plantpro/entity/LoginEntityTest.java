/*
 * Checks LoginEntity's derived flags on objects that Gson builds from server-style JSON: the role
 * flags taken from the comma-separated roles string, and the empty and needs-completing checks.
 */
package com.prilevo.plantpro.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginEntityTest {

    private static LoginEntity user(String json) {
        return new Gson().fromJson(json, LoginEntity.class);
    }

    @Test
    public void roleFlagsFollowTheRoleCodesTheServerSends() {
        // With roles "2,3" the user is a specialist but not an option-role user, while "1" and "0"
        // each give the option role.
        LoginEntity specialist = user("{\"id\":\"7\",\"roles\":\"2,3\"}");
        assertTrue(specialist.isSpecialistRole());
        assertFalse(specialist.isOptionRole());

        LoginEntity admin = user("{\"id\":\"8\",\"roles\":\"1\"}");
        assertTrue(admin.isOptionRole());
        assertFalse(admin.isSpecialistRole());
        assertTrue(user("{\"id\":\"9\",\"roles\":\"0\"}").isOptionRole());

        // a code is matched whole: 13 is neither 1 nor 3
        LoginEntity other = user("{\"id\":\"10\",\"roles\":\"13\"}");
        assertFalse(other.isSpecialistRole());
        assertFalse(other.isOptionRole());
        // A user with no roles field at all must give false rather than throw.
        assertFalse(user("{\"id\":\"11\"}").isSpecialistRole());
    }

    @Test
    public void profileNeedsCompletingUntilNameAndAddressAreSet() {
        LoginEntity blank = new LoginEntity();
        assertTrue(blank.isEmpty());
        assertTrue(blank.isNeedComplete());

        LoginEntity named = user("{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"张三\"}");
        assertFalse(named.isEmpty());
        // A name alone is not enough: isNeedComplete stays true until an address is set as well.
        assertTrue(named.isNeedComplete());

        named.setAddress("浙江省杭州市");
        assertFalse(named.isNeedComplete());
    }
}
