package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MRoleRights;
import com.solmevo.r01m.context.R01MTestRequests;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * User contexts of the security API (the sign-in settings of r01m.properties.xml) and the rights
 * they give on the work areas of the storage configuration.
 */
public class R01MSecurityManagerAPITest {

	private static final R01MContentLocation CONTENT_LOC = new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mWorkArea");
	private static final R01MPortalLocation PORTAL_LOC = new R01MPortalLocation("r01mServer","r01mDataStore","r01mArea","r01mPortalWorkArea");

	@Test
	public void createCachedUserContextFromRequest() throws Exception {
		R01MSecurityManagerAPI api = R01MClientFactory.getSecurityManagerAPI();
		HttpServletRequest request = R01MTestRequests.request("editor");
		R01MUserContext ctx = api.createCachedUserContext(request);
		assertEquals("editor",ctx.getUserName());
		assertEquals("user",ctx.getUserProfile());
		assertEquals(R01MAuthManager.ROLE_EDITOR,ctx.getUserWorkAreas().get("r01mWorkArea"));
		// cached in the request: the same context the second time, a new one for another request
		assertSame(ctx,api.createCachedUserContext(request));
		assertNotSame(ctx,api.createCachedUserContext(R01MTestRequests.request("editor")));

		// the editor's rights are the ED bitmap of the work area; none on a work area without a role
		R01MRoleRights rights = R01MAuthManager.getRoleRights(CONTENT_LOC,ctx);
		assertTrue(rights.canSee() && rights.canModify() && rights.canAprove());
		assertFalse(rights.canTranslate());
		R01MRoleRights noRights = R01MAuthManager.getRoleRights(PORTAL_LOC,ctx);
		assertFalse(noRights.canSee() || noRights.canModify());
	}
	@Test
	public void createCachedUserContextOfUnknownUser() {
		try {
			R01MClientFactory.getSecurityManagerAPI().createCachedUserContext(R01MTestRequests.request("nobody"));
			fail("a request with no known user has no context");
		} catch (R01MSecurityException secEx) {
			// no access
		}
	}
	@Test
	public void createAppUserContext() throws Exception {
		R01MUserContext ctx = R01MClientFactory.getSecurityManagerAPI().createAppUserContext("r01m");
		// the application signs in as the default user, the administrator
		assertEquals("admin",ctx.getUserName());
		assertEquals("masterSystem",ctx.getUserProfile());
		assertEquals(R01MAuthManager.ROLE_MASTER,ctx.getUserWorkAreas().get("r01mPortalWorkArea"));
		assertTrue(R01MAuthManager.getRoleRights(PORTAL_LOC,ctx).canDelete());
	}
	@Test
	public void getRoleRightsOfMasterAndUnknownLocation() throws Exception {
		R01MUserContext master = R01MAuthManager.createMasterSystemUserContext();
		assertTrue(master.getUserWorkAreas().containsKey("r01mWorkArea"));
		assertTrue(R01MAuthManager.getRoleRights(CONTENT_LOC,master).canMove());

		// an editor asking about a work area the storage does not know
		R01MUserContext editor = R01MClientFactory.getSecurityManagerAPI().createCachedUserContext(R01MTestRequests.request("editor"));
		Map workAreas = new HashMap(editor.getUserWorkAreas());
		workAreas.put("r01mNoWorkArea",R01MAuthManager.ROLE_EDITOR);
		editor.setUserWorkAreas(workAreas);
		try {
			R01MAuthManager.getRoleRights(new R01MContentLocation("r01mServer","r01mDataStore","r01mArea","r01mNoWorkArea"),editor);
			fail("unknown work area");
		} catch (R01MSecurityException secEx) {
			// the storage configuration has no such work area
		}
		try {
			R01MAuthManager.getRoleRights(new R01MContentLocation(),master);
			fail("no location");
		} catch (R01MSecurityException secEx) {
			// not valid
		}
	}
}
