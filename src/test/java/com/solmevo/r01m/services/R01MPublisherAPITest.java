/*
 * Checks that the publisher API builds a publication info object from a user, content, file
 * pattern and list, logical publication and date, and that its deployment can be removed only
 * once. The known logical publication Intra resolves to the intranet destination, while an unknown
 * one raises R01MPublisherException.
 */
package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.publisher.R01MPublish;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * Publication info objects and their deployments through the publisher API.
 */
public class R01MPublisherAPITest {

	@Test
	public void publicationInfoAndRemoveDeployment() throws Exception {
		R01MPublisherAPI api = R01MClientFactory.getPublisherAPI();
		// 24 * 3600 * 1000 ms is one day ahead, and with this future date the object is marked as
		// programmed.
		Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
		R01MPublish pub = api.obtainPublicationInfoObject("editor","r01mContentPub",1,"*.html",Arrays.asList(new String[] {"es/index.html"}),
														  null,"Intra",0,tomorrow);
		assertNotNull(pub.getOid());
		assertEquals("editor",pub.getUser());
		assertEquals(Arrays.asList(new String[] {"r01mDestinationIntranet"}),pub.getDestinations());
		assertEquals(R01MPublish.PROGRAMMED_YES,pub.getProgrammed());
		assertEquals("Intra",pub.getLogicalPublicationOid());

		api.removeDeployment(pub);
		try {
			// A second removal of the same deployment fails.
			api.removeDeployment(pub);
			fail("already removed");
		} catch (R01MPublisherException pubEx) {
			// no such deployment
		}
		try {
			// An unknown logical publication is refused even with all optional arguments null.
			api.obtainPublicationInfoObject("editor","r01mContentPub",1,null,null,null,"r01mNoRepository",0,null);
			fail("unknown logical publication");
		} catch (R01MPublisherException pubEx) {
			// not configured
		}
	}
}
