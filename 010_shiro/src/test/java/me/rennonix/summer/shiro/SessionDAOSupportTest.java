/*
 * Checks that SessionDAOSupport keeps sessions in memory when no session cache is set and
 * IdSequenceSupport supplies ids. create assigns an id, and readSession and getActiveSessions both
 * see the new session. After delete, a read throws UnknownSessionException, which is the exception
 * the test expects.
 */
package me.rennonix.summer.shiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.Serializable;

import me.rennonix.summer.sequence.support.IdSequenceSupport;

import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.SimpleSession;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

public class SessionDAOSupportTest {

  @Test(expected = UnknownSessionException.class)
  public void inMemorySessionsWithoutSessionCache() {
    SessionDAOSupport dao = new SessionDAOSupport();
    ReflectionTestUtils.setField(dao, "idSeq", new IdSequenceSupport());
    dao.init();
    Serializable id = dao.create(new SimpleSession());
    assertNotNull(id);
    assertEquals(id, dao.readSession(id).getId());
    assertEquals(1, dao.getActiveSessions().size());
    dao.delete(dao.readSession(id));
    dao.readSession(id);
  }
}
