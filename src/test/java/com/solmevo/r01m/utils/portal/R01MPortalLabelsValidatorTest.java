/*
 * Checks R01MPortalLabelsValidator against pages saved with chosen labels, and reads the portal
 * settings it relies on. sessionRequest builds a request and session from dynamic proxies, so the
 * validator can find the user context and the portal oid. savedPage stores a new page with its
 * labels through the portal model API and returns its oid, which checkPageCatalogation then looks
 * up.
 */
package com.solmevo.r01m.utils.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MPortalModelObjectsValidatorTest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The mandatory cataloguing of a page, as its portal's work area sets it (r01mPortalWorkArea:
 * structure r01eStructTopics at role 1, and a structure of the group r01eGroupOrganizacion),
 * checked for the user and portal that the request's session holds.
 */
public class R01MPortalLabelsValidatorTest {

	/**
	 * A request whose session holds the user context and the portal the user works on
	 */
	static HttpServletRequest sessionRequest(final R01MUserContext userCtx,final String portalOid) {
		// The session holds just two attributes: the user context under USER_CTX_SESSION and the
		// portal oid under userPortalOidSession.
		final Map sessionAttrs = new HashMap();
		sessionAttrs.put(R01MAuthManager.USER_CTX_SESSION,userCtx);
		sessionAttrs.put("userPortalOidSession",portalOid);
		final HttpSession session = (HttpSession)Proxy.newProxyInstance(R01MPortalLabelsValidatorTest.class.getClassLoader(),
																		new Class[] {HttpSession.class},
																		new InvocationHandler() {
																			public Object invoke(final Object proxy,final Method method,final Object[] args) {
																				// getAttribute looks the name up in the map; every
																				// other session method answers null.
																				return method.getName().equals("getAttribute") ? sessionAttrs.get(args[0]) : null;
																			}
																		});
		return (HttpServletRequest)Proxy.newProxyInstance(R01MPortalLabelsValidatorTest.class.getClassLoader(),
														  new Class[] {HttpServletRequest.class},
														  new InvocationHandler() {
																public Object invoke(final Object proxy,final Method method,final Object[] args) {
																	// Both getSession overloads match this name and
																	// return the one session; every other request method
																	// answers null.
																	return method.getName().equals("getSession") ? session : null;
																}
														  });
	}
	/**
	 * One label of a page: its structure, its own oid and the role as a string such as "1" or "2".
	 */
	private static R01MStructureCatalog label(final String structureOid,final String labelOid,final String role) {
		R01MStructureCatalog label = new R01MStructureCatalog();
		label.structureOid = structureOid;
		label.oid = labelOid;
		label.role = role;
		return label;
	}
	private static String savedPage(final String[][] labels) throws Exception {
		// The labels are added to the new page before it is saved, so they are stored with it.
		R01MPage page = R01MPortalModelObjectsValidatorTest.newPage();
		for (int i = 0; i < labels.length; i++) page.getLabels().add(label(labels[i][0],labels[i][1],labels[i][2]));
		// The page is saved on r01gPortal under a master system user context. The validator is
		// given only the oid, so it works on the stored page.
		R01MClientFactory.getPortalModelAPI(R01MAuthManager.createMasterSystemUserContext(),"r01gPortal").savePortalPage(page);
		return page.getOid();
	}

	@Test
	public void pageCataloguedInTheMandatoryStructures() throws Exception {
		R01MUserContext admin = R01MAuthManager.createMasterSystemUserContext();
		HttpServletRequest request = sessionRequest(admin,"r01gPortal");
		String pageOid = savedPage(new String[][] {{"r01eStructTopics","r01eLabelHealth","1"},
												   {"r01eStructDepartamentos","r01eLabelDeptEconomy","1"}});
		// Passes with the topics label at role 1 plus a label of the departments structure.
		assertTrue(R01MPortalLabelsValidator.checkPageCatalogation(request,admin,pageOid));
		// another role is enough when the label is a leaf of the structure
		pageOid = savedPage(new String[][] {{"r01eStructTopics","r01eLabelEconomyEmployment","2"},
											{"r01eStructAreaActuacion","r01eLabelAreaServicios","1"}});
		// A role other than 1 is accepted here for the topics label, and the
		// r01eStructAreaActuacion label meets the group.
		assertTrue(R01MPortalLabelsValidator.checkPageCatalogation(request,admin,pageOid));
		// not a leaf at another role; no structure of the group; no labels
		pageOid = savedPage(new String[][] {{"r01eStructTopics","r01eLabelEconomy","2"},
											{"r01eStructDepartamentos","r01eLabelDeptEconomy","1"}});
		// The departments label is the same as in the passing case, so the failure comes from
		// r01eLabelEconomy at role 2.
		assertFalse(R01MPortalLabelsValidator.checkPageCatalogation(request,admin,pageOid));
		pageOid = savedPage(new String[][] {{"r01eStructTopics","r01eLabelHealth","1"}});
		// The topics label alone fails, as nothing of the group is present.
		assertFalse(R01MPortalLabelsValidator.checkPageCatalogation(request,admin,pageOid));
		assertFalse(R01MPortalLabelsValidator.checkPageCatalogation(request,admin,savedPage(new String[0][])));
	}

	@Test
	public void cataloguingSettingsOfThePortal() throws Exception {
		// Each setting is a string of entries ending in $. The topics entry holds the structure
		// oid, role 1 and two false flags, and the group entry holds its oid and name, all split
		// by ;. The portal has no work area bags.
		assertEquals("r01eBag$",R01MPortalLabelsValidator.getAllowedBags("r01gPortal"));
		assertEquals("",R01MPortalLabelsValidator.getWorkAreaBags("r01gPortal"));
		assertEquals("r01eStructTopics;1;false;false$",R01MPortalLabelsValidator.getMandatoryStructures("r01gPortal"));
		assertEquals("r01eGroupOrganizacion;Organizacion$",R01MPortalLabelsValidator.getMandatoryGroups("r01gPortal"));
	}
}
