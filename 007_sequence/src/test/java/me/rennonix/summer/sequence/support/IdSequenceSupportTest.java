/*
 * Checks that IdSequenceSupport yields ids of exactly 24 lowercase hex characters, and that two
 * successive calls return different ids.
 */
package me.rennonix.summer.sequence.support;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import me.rennonix.summer.sequence.IdSequence;

import org.junit.Test;

public class IdSequenceSupportTest {

    @Test
    public void idsAreNewHexObjectIds() {
        IdSequence seq = new IdSequenceSupport();
        String id = seq.get();
        assertTrue(id, id.matches("[0-9a-f]{24}"));
        assertNotEquals(id, seq.get());
    }
}
