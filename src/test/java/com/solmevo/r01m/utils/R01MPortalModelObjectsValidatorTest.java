package com.solmevo.r01m.utils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MURLAlias;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPortalManagerAPI;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;

/**
 * The checks of a portal page and its aliases when the portal API saves it.
 */
public class R01MPortalModelObjectsValidatorTest {

	/**
	 * A new page of the stand-in's portal r01gPortal, with a fresh internal name
	 */
	public static R01MPage newPage() {
		R01MPage page = new R01MPage();
		page.setPortalOid("r01gPortal");
		page.setName("Pagina de pruebas");
		page.setInternalName("u" + UUID.randomUUID().toString().replace("-","").substring(0,7));
		page.setAuthor("admin");
		page.setTemplateOid("r01gTplHome");
		page.setCategoryOid("r01gCatGeneral");
		page.setUrlAliases(new ArrayList());
		page.setLabels(new ArrayList());
		return page;
	}
	private static R01MURLAlias alias(final String text) {
		return new R01MURLAlias(text,"/r01gPortal-x/es/","","es");
	}
	private static void saveFails(final R01MPortalManagerAPI api,final R01MPage page,final String message) throws Exception {
		try {
			api.savePortalPage(page);
			fail(message);
		} catch (R01MPortalModelObjectsValidatorException valEx) {
			assertTrue(valEx.getMessage(),valEx.getMessage().indexOf(message) >= 0);
		}
	}

	@Test
	public void pageAndItsAliasesCheckedBeforeSaving() throws Exception {
		R01MPortalManagerAPI api = R01MClientFactory.getPortalModelAPI(R01MAuthManager.createMasterSystemUserContext(),"r01gPortal");
		String aliasText = "a" + UUID.randomUUID().toString().replace("-","").substring(0,12);
		R01MPage page = newPage();
		page.getUrlAliases().add(alias(aliasText));
		api.savePortalPage(page);
		// saved again with its alias
		api.savePortalPage(api.loadPortalPage(page.getOid()));
		// another page may not take it, nor have an alias twice
		R01MPage other = newPage();
		other.getUrlAliases().add(alias(aliasText));
		saveFails(api,other,"ya existe");
		other.getUrlAliases().clear();
		other.getUrlAliases().add(alias(aliasText + "b"));
		other.getUrlAliases().add(alias(aliasText + "b"));
		saveFails(api,other,"repetido");
		// the page's own attributes
		R01MPage longName = newPage();
		longName.setInternalName("demasiadolargo");
		saveFails(api,longName,"internalName");
	}
}
