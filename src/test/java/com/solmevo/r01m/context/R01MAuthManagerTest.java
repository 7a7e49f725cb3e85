/*
 * Exercises R01MAuthManager: the cached master system context, contexts made from an application
 * code, from a request whose r01User parameter names the user (R01MTestRequests), and from
 * explicit work areas, and the rights a role gives on a content or portal location. CONTENT_LOC
 * and PORTAL_LOC differ only in their work area, so one user map can give different rights at
 * each. The expected users, roles and portals come from the loaded configuration, so the
 * assertions hold only for that configuration.
 */
package com.solmevo.r01m.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.services.R01MClientFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * User contexts built from the sign-in settings (r01m.properties.xml, authorization) and the
 * storage configuration, and the rights they give.
 */
public class R01MAuthManagerTest {

	private static final R01MContentLocation CONTENT_LOC = new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea");
	private static final R01MPortalLocation PORTAL_LOC = new R01MPortalLocation("r01mServer","r01mDataStore","r01mArea","r01mPortalWorkArea");

	@Test
	public void masterSystemUserContext() throws Exception {
		R01MUserContext master = R01MAuthManager.createMasterSystemUserContext();
		assertTrue(master.isMasterSystem());
		assertEquals(R01MAuthManager.ROLE_MASTER,master.getUserWorkAreas().get("r01mWorkArea"));
		assertEquals(R01MAuthManager.ROLE_MASTER,master.getUserWorkAreas().get("r01mPortalWorkArea"));
		assertTrue(master.getUserPortals().containsKey("r01gPortal"));
		// A second call returns the very same object while the configuration has not been
		// reloaded.
		assertSame(master,R01MAuthManager.createMasterSystemUserContext());

		// a new configuration load makes it be built again (once the check period is over)
		R01MClientFactory.getSearchEngineConfigAPI().resetClient();
		// Thread.sleep takes milliseconds, so for a checkTSperiod of 1000 the test waits 1050 ms,
		// leaving the check period over before the context is asked for again.
		Thread.sleep(Long.parseLong(R01MClientFactory.getPropertiesConfigAPI().getProperty("checkTSperiod")) + 50);
		assertNotSame(master,R01MAuthManager.createMasterSystemUserContext());
	}
	@Test
	public void appLoginSignsInTheUserOfTheAppCode() throws Exception {
		R01MUserContext editor = R01MAuthManager.createUserContextAppLogin("editor");
		assertEquals("editor",editor.getUserName());
		assertEquals(R01MAuthManager.ROLE_EDITOR,editor.getUserWorkAreas().get("r01mWorkArea"));
		// an application with no user of its own signs in as the default user
		R01MUserContext app = R01MAuthManager.createUserContextAppLogin("r01n");
		assertEquals("admin",app.getUserName());
		// The fallback user is expected to get a master system context.
		assertTrue(app.isMasterSystem());
	}
	@Test
	public void areaGrantReachesItsWorkAreasAndPortals() throws Exception {
		// The proxy request answers getParameter("r01User") with areaEditor, so createUserContext
		// signs in that user.
		R01MUserContext ctx = R01MAuthManager.createUserContext(R01MTestRequests.request("areaEditor"));
		assertFalse(ctx.isMasterSystem());
		assertEquals(R01MAuthManager.ROLE_EDITOR,ctx.getUserWorkAreas().get("r01mWorkArea"));
		assertEquals(R01MAuthManager.ROLE_EDITOR,ctx.getUserWorkAreas().get("r01mPortalWorkArea"));
		// The editor role on the portal work area is enough to modify at PORTAL_LOC.
		assertTrue(R01MAuthManager.getRoleRights(PORTAL_LOC,ctx).canModify());
		// the portals of the portal work area the user has a role on
		assertNotNull(ctx.getUserPortals());
		assertTrue(ctx.getUserPortals().containsKey("r01gPortal"));
	}
	@Test
	public void roleRightsRules() throws Exception {
		R01MUserContext guest = R01MAuthManager.createGuestUserContext();
		R01MRoleRights guestRights = R01MAuthManager.getRoleRights(CONTENT_LOC,guest);
		assertTrue(guestRights.canSee());
		assertFalse(guestRights.canModify());
		// canDo with ACTION_SEE agrees with canSee from getRoleRights for the guest.
		assertTrue(R01MAuthManager.canDo(CONTENT_LOC,R01MAuthManager.ACTION_SEE,guest));

		// a role the work area gives no rights to: no rights
		R01MUserContext user = new R01MUserContext();
		Map workAreas = new HashMap();
		workAreas.put("r01mPortalWorkArea",R01MAuthManager.ROLE_AUTHOR);
		workAreas.put("r01mWorkArea",R01MAuthManager.ROLE_AUTHOR);
		user.setUserWorkAreas(workAreas);
		// The same ROLE_AUTHOR gives no rights at all on the portal work area yet modify without
		// delete on the content work area, so rights depend on the work area as well as on the
		// role.
		assertFalse(R01MAuthManager.getRoleRights(PORTAL_LOC,user).canSee());
		R01MRoleRights authorRights = R01MAuthManager.getRoleRights(CONTENT_LOC,user);
		assertTrue(authorRights.canModify() && !authorRights.canDelete());
		try {
			// A null location makes getRoleRights throw R01MSecurityException; fail is reached
			// only if it returns.
			R01MAuthManager.getRoleRights(null,user);
			fail("no location");
		} catch (R01MSecurityException secEx) {
			// not valid
		}
	}
	@Test
	public void userContextWithoutSecurity() throws Exception {
		// The user name is the application code with -security appended.
		R01MUserContext ctx = R01MAuthManager.createUserContext("r01n",new String[] {"r01mWorkArea","r01mPortalWorkArea","r01mNoWorkArea"},null,null);
		assertEquals("r01n-security",ctx.getUserName());
		// only content work areas, as editor
		assertEquals(1,ctx.getUserWorkAreas().size());
		// Of the three work areas given, r01mPortalWorkArea and r01mNoWorkArea are dropped,
		// leaving the single entry checked here.
		assertEquals(R01MAuthManager.ROLE_EDITOR,ctx.getUserWorkAreas().get("r01mWorkArea"));
		assertNull(ctx.getUserWorkAreas().get("r01mPortalWorkArea"));
	}
}
